package unnamed;

/**
 * The modem diagnostics model of a radio card: it combines the ODU-dependent control (the timed
 * Tx mute) and the IF loopback control, is available once both are, and changes whenever either
 * does.
 */
public class RadioDiagnosticsModel extends AbstractModel implements DiagnosticsModel
{
	/**
	 * Both controls are required, and this model depends on each of them.
	 */
	public RadioDiagnosticsModel(ProtectionConfig oduDependent, ChannelPanel ifLoopback, Context context)
	{
		super(context);
		Preconditions.checkNotNull(oduDependent, ifLoopback);
		register(oduDependent);
		register(ifLoopback);
	}
}
