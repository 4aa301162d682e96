package unnamed;

import java.math.BigDecimal;

/**
 * The frequency spacing model of a radio card: the modulation and channel spacing that its ODU
 * is set to, read from the terminal by its listener. They are read again when the ODU comes or
 * goes; without an ODU the spacing is 0.
 */
public class ModulationMonitor extends RadioModel implements SpacingModel
{
	private final OduPresenceModel oduPresence;
	private int modulation;
	/**
	 * Held in kHz; getChannelSpacing gives MHz with three decimals, e.g. 28000 becomes 28.000.
	 */
	private int spacing;

	public ModulationMonitor(OduPresenceModel oduPresence, Context context)
	{
		super(context);
		Preconditions.checkNotNull(oduPresence);
		this.oduPresence = oduPresence;
		register(this.oduPresence);
	}

	public final boolean isOduPresent()
	{
		return oduPresence.isOduPresent();
	}

	/**
	 * The values as the terminal gives them: a modulation code and a spacing in kHz.
	 */
	public final synchronized void setValues(int modulation, int spacingKhz)
	{
		this.modulation = modulation;
		this.spacing = spacingKhz;
	}

	public final synchronized BigDecimal getChannelSpacing()
	{
		return BigDecimal.valueOf(spacing, 3);
	}

	public final synchronized int getModulationCode()
	{
		return modulation;
	}

	public void refreshFromModel(ChangeEvent4 event)
	{
		if (event.getSource() == oduPresence)
		{
			// The values are zeroed before the reload, because the listener reads nothing without
			// an ODU and would otherwise leave the old spacing in place.
			if (!oduPresence.isOduPresent())
				setValues(0, 0);
			// Reloads whether the ODU came or went.
			reload();
		}
		super.refreshFromModel(event);
	}
}
