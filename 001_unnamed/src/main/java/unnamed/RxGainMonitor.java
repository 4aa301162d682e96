package unnamed;

/**
 * The frequency band model of a radio card: the Tx band (low or high) that the radio is set to.
 * Its listener reads the band from the terminal and writes a changed band back on apply; a band
 * change goes to the listeners of its settings. The band is read again when the ODU or its
 * version changes.
 */
public class RxGainMonitor extends RadioModel implements BandCapability
{
	private final OduPresenceModel oduPresence;
	private final AuxSensor version;
	private final RangedIntSetting band;
	private final InputSettings settings;

	public RxGainMonitor(Context context, OduPresenceModel oduPresence, AuxSensor version)
	{
		super(context);
		Preconditions.checkNotNull(oduPresence, version);
		this.oduPresence = oduPresence;
		this.version = version;
		// Changes of either model reach refreshFromModel, which reads the band again.
		register(this.oduPresence);
		register(this.version);
		band = new RangedIntSetting("Tx Band", CapabilityCode.FREQUENCY_BAND, new Address(0), Band.UNKNOWN.code);
		settings = new InputSettings();
		settings.add(band);
		settings.addListener(new ChangeListener3()
		{
			public final void onChange(ChangeEvent2 event)
			{
				reloadData(event.value);
			}
		});
	}

	public final boolean isOduPresent()
	{
		return oduPresence.isOduPresent();
	}

	public final RangedIntSetting getBandSetting()
	{
		return band;
	}

	public final boolean isValid()
	{
		// The initial band is Band.UNKNOWN, so the model stays invalid until a real band is read.
		return isLoaded() && getBand() != Band.UNKNOWN;
	}

	public final Band getBand()
	{
		return Band.fromCode(band.getValue3());
	}

	public final boolean setBand(Band newBand)
	{
		// Choosing the current band sends nothing and returns false.
		if (newBand == getBand())
			return false;
		band.setValue(newBand.code);
		band.setDirty(true);
		return true;
	}

	public final InputSettings getSettings()
	{
		return settings;
	}

	public void revert()
	{
		if (band.isDirty())
		{
			// The flag is cleared before the reload, since the listener drops a band read while it
			// is set.
			band.setDirty(false);
			reload();
		}
		super.revert();
	}

	public void refreshFromModel(ChangeEvent4 event)
	{
		Object source = event.getSource();
		if (source == oduPresence || source == version)
			reload();
		super.refreshFromModel(event);
	}
}
