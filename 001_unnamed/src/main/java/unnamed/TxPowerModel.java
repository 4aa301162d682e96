package unnamed;

import java.math.BigDecimal;

/**
 * The Tx power (in dBm) and the Tx mute of a radio card. Its listener reads them from the
 * terminal and writes the edited ones back on apply; they are read again when the ODU or the Tx
 * power capabilities change. Without an ODU there is no power to set.
 */
public class TxPowerModel extends RadioModel
{
	private final OduPresenceModel oduPresence;
	private final CapacityLinkModel capabilities;
	private int power;
	private boolean muted;
	private boolean powerEdited;
	private boolean muteEdited;

	public TxPowerModel(Context context, OduPresenceModel oduPresence, CapacityLinkModel capabilities)
	{
		super(context);
		// Neither the ODU presence nor the capabilities model may be null.
		Preconditions.checkNotNull(oduPresence, capabilities);
		this.oduPresence = oduPresence;
		this.capabilities = capabilities;
		register(this.oduPresence);
		register(this.capabilities);
	}

	public final boolean isOduPresent()
	{
		return oduPresence.isOduPresent();
	}

	public final synchronized BigDecimal getPower()
	{
		// power holds tenths of a dBm, so 235 gives 23.5.
		return BigDecimal.valueOf(power, 1);
	}

	public final synchronized boolean isMuted()
	{
		return muted;
	}

	/**
	 * The power is kept in tenths of a dBm, as the terminal takes it.
	 */
	public final void setPower(BigDecimal power)
	{
		synchronized (this)
		{
			// Rounds half up to a whole tenth: 23.45 dBm becomes 235, and 23.44 becomes 234.
			this.power = power.movePointRight(1).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			powerEdited = true;
		}
		reloadData(true);
	}

	public final void setMuted(boolean muted)
	{
		synchronized (this)
		{
			this.muted = muted;
			// Only the mute is marked edited, so a write sends only the mute record.
			muteEdited = true;
		}
		reloadData(true);
	}

	/**
	 * The values read from the terminal; edits not yet written are kept.
	 */
	public final synchronized void setRead(int power, boolean muted)
	{
		if (!powerEdited)
			this.power = power;
		if (!muteEdited)
			this.muted = muted;
	}

	public final synchronized boolean isPowerEdited()
	{
		return powerEdited;
	}

	public final synchronized boolean isMuteEdited()
	{
		return muteEdited;
	}

	public final synchronized int getPowerTenths()
	{
		return power;
	}

	/**
	 * The edits were written: they are the terminal's values now.
	 */
	public final synchronized void editsWritten()
	{
		powerEdited = false;
		muteEdited = false;
	}

	/**
	 * Dropped edits are read again from the terminal.
	 */
	public void revert()
	{
		boolean edited;
		synchronized (this)
		{
			// Both flags are cleared under the lock. The terminal's values are read again only if
			// an edit was actually dropped.
			edited = powerEdited || muteEdited;
			powerEdited = false;
			muteEdited = false;
		}
		if (edited)
			reload();
		super.revert();
	}

	/**
	 * A change of the ODU or of the power limits (which the terminal keeps the power within) has
	 * the power read again.
	 */
	public void refreshFromModel(ChangeEvent4 event)
	{
		if (event.getSource() == oduPresence || event.getSource() == capabilities)
			reload();
		super.refreshFromModel(event);
	}
}
