package unnamed;

/**
 * The on/off and timeout control of one diagnostic or protection function of the terminal (a
 * loopback, an AIS, a ring lock, a slot): the timer control DiagnosticTimerController bound to the function's Option on
 * a control interface, whose view the panels lay out and whose state they commit or reset.
 */
public class ProtectionController extends DiagnosticTimerController
{
	public ProtectionController(ControlInterface iface, Option source, Object[] values, Object defaultValue)
	{
		super(iface, source, values, defaultValue);
	}

	/**
	 * Offers the single choice ON, with OFF as the default.
	 */
	public static ProtectionController create(ControlInterface iface, Option source)
	{
		// ON is the only value offered. OFF is the default state.
		return new ProtectionController(iface, source, new Object[] {
			ControlTimerState.ON
		}, ControlTimerState.OFF);
	}

	/**
	 * The state in effect: the user's while committed, else the terminal's.
	 */
	public final ControlTimerState getSelection()
	{
		return currentState();
	}
}
