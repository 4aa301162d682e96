package unnamed;

/**
 * The modem model of a radio card, derived from the modem's basic configuration (capacity,
 * modulation, channel spacing and profile), its capacity capabilities and the local modem profile
 * capabilities. It is available once they are, and reloads whenever one of them changes.
 */
public class BusNode extends AbstractModel
{
	private final ModemConfigPanel modemBasic;

	public BusNode(Context context, ModemConfigPanel modemBasic, CapacityModel modemCapability, PollingMonitor localCapability)
	{
		super(context);
		// All three models are required. Registering each one makes a change in any of them reach
		// this model.
		Preconditions.checkNotNull(modemBasic, modemCapability, localCapability);
		this.modemBasic = modemBasic;
		register(this.modemBasic);
		register(modemCapability);
		register(localCapability);
	}

	/**
	 * A change of the models it is derived from is passed on once it is loaded: its listeners
	 * (BandFrequencyPanel) read the modem's settings from it.
	 */
	public void refreshFromModel(ChangeEvent4 event)
	{
		// Changes that arrive before loading are dropped, so listeners are told only once the
		// modem's settings can be read.
		if (isLoaded())
			super.refreshFromModel(event);
	}

	/**
	 * The modulation and channel spacing the modem is configured with.
	 */
	public final ModulationSettings getChannelSetting()
	{
		return modemBasic.getModulationSettings();
	}
}
