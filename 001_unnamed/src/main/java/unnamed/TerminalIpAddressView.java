package unnamed;

/**
 * The view model of the terminal's IP addressing: it puts the port settings, the MTU option and
 * the terminal type in use together, and tells its listeners when any of them changes.
 */
public class TerminalIpAddressView extends BaseModel
{
	public TerminalIpAddressView(Context context, PortSettings portSettings, MtuOption mtuOption, TerminalTarget terminal)
	{
		super(context);
		// A change in any of the three registered models reaches this view's listeners.
		register(portSettings);
		register(mtuOption);
		register(terminal);
	}
}
