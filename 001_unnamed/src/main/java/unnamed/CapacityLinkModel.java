package unnamed;

import java.math.BigDecimal;

/**
 * The Tx power capabilities of a radio card: the lowest and highest Tx power (in dBm) that its
 * ODU allows with the modem's configuration. Its listener reads them from the terminal; they are
 * read again whenever the modem, the ODU version or the ODU's presence changes. Without an ODU
 * the power cannot be set.
 */
public class CapacityLinkModel extends RadioModel
{
	private final BusNode modem;
	private final ChannelCapacity version;
	private final OduPresenceModel oduPresence;
	private int minimum;
	private int maximum;

	public CapacityLinkModel(Context context, BusNode modem, ChannelCapacity version, OduPresenceModel oduPresence)
	{
		super(context);
		Preconditions.checkNotNull(modem, version, oduPresence);
		this.modem = modem;
		this.version = version;
		this.oduPresence = oduPresence;
		register(this.modem);
		register(this.version);
		register(this.oduPresence);
	}

	public final boolean isOduPresent()
	{
		return oduPresence.isOduPresent();
	}

	/**
	 * The code of the modulation the modem is configured with.
	 */
	public final int getModulationCode()
	{
		return modem.getChannelSetting().modulation.code;
	}

	/**
	 * Sets the limits in tenths of a dBm, as the terminal gives them.
	 */
	public final void setLimits(int minimum, int maximum)
	{
		// Fires no change itself. Swapped limits are put in order: (200, -50) stores minimum -50
		// and maximum 200.
		synchronized (this)
		{
			this.minimum = Math.min(minimum, maximum);
			this.maximum = Math.max(minimum, maximum);
		}
	}

	public final synchronized BigDecimal getMinimumPower()
	{
		// Scale 1 turns tenths into dBm: 235 gives 23.5.
		return BigDecimal.valueOf(minimum, 1);
	}

	public final synchronized BigDecimal getMaximumPower()
	{
		return BigDecimal.valueOf(maximum, 1);
	}

	/**
	 * An ODU is fitted and its power has a range to choose from.
	 */
	public final synchronized boolean isPowerAdjustable()
	{
		// Equal limits leave no range, so the power is not adjustable.
		return oduPresence.isOduPresent() && minimum < maximum;
	}

	public void refreshFromModel(ChangeEvent4 event)
	{
		Object source = event.getSource();
		// Limits depend on the modem, the ODU version and the ODU's presence, so any of these
		// rereads them. The base class still handles the event.
		if (source == modem || source == version || source == oduPresence)
			reload();
		super.refreshFromModel(event);
	}
}
