package unnamed;

import java.math.BigDecimal;

/**
 * The ATPC settings of a radio card: whether automatic Tx power control is on, the lowest and
 * highest power it may use (in dBm) and the fade margin it aims for (in dB). The settings are the
 * parameters of inputSource, which the listener reads from and writes to the terminal in one
 * message. ATPC needs an ODU and works within the Tx power model's range.
 */
public class AtpcMonitor extends RadioModel
{
	/** The parameters the listener reads and writes, in this order. */
	public final BinSet inputSource;

	private final OduPresenceModel oduPresence;
	private final TxPowerModel txPower;
	private final RangedIntSetting enabled;
	private final RangedIntSetting minPower;
	private final RangedIntSetting maxPower;
	private final RangedIntSetting targetFadeMargin;

	public AtpcMonitor(Context context, OduPresenceModel oduPresence, TxPowerModel txPower)
	{
		super(context);
		Preconditions.checkNotNull(oduPresence, txPower);
		this.oduPresence = oduPresence;
		this.txPower = txPower;
		register(this.oduPresence);
		register(this.txPower);
		// setAtpcEnabled only ever writes 0 or 1.
		enabled = new RangedIntSetting("ATPC", CapabilityCode.ATPC_ENABLED, new Address(0), 0, 0, 1);
		minPower = new RangedIntSetting("ATPC Minimum Power", CapabilityCode.ATPC_MIN_POWER, new Address(0));
		maxPower = new RangedIntSetting("ATPC Maximum Power", CapabilityCode.ATPC_MAX_POWER, new Address(0));
		targetFadeMargin = new RangedIntSetting("ATPC Target Fade Margin", CapabilityCode.ATPC_TARGET_FADE_MARGIN, new Address(0));
		inputSource = new BinSet(new ChangeListener2()
		{
			public final void changed(ChangeEvent2 event)
			{
				// A change to any parameter in the set reloads the data carried by the event.
				reloadData(event.value);
			}
		});
		// The order of the adds is the order of the parameters in the message.
		inputSource.add(enabled);
		inputSource.add(minPower);
		inputSource.add(maxPower);
		inputSource.add(targetFadeMargin);
	}

	/**
	 * ATPC can be used: an ODU is fitted.
	 */
	public final boolean isSupported()
	{
		return oduPresence.isOduPresent();
	}

	public final TxPowerModel getTxPowerModel()
	{
		return txPower;
	}

	public final boolean isAtpcEnabled()
	{
		// Any non-zero value counts as on.
		return enabled.getValue3() != 0;
	}

	public final void setAtpcEnabled(boolean on)
	{
		enabled.setValue(on ? 1 : 0);
	}

	public final BigDecimal getMinPower()
	{
		// Values are stored in tenths; a stored 125 reads as 12.5.
		return BigDecimal.valueOf(minPower.getValue3(), 1);
	}

	public final void setMinPower(BigDecimal power)
	{
		minPower.setValue(tenths(power));
	}

	public final BigDecimal getMaxPower()
	{
		return BigDecimal.valueOf(maxPower.getValue3(), 1);
	}

	public final void setMaxPower(BigDecimal power)
	{
		maxPower.setValue(tenths(power));
	}

	public final BigDecimal getTargetFadeMargin()
	{
		return BigDecimal.valueOf(targetFadeMargin.getValue3(), 1);
	}

	public final void setTargetFadeMargin(BigDecimal margin)
	{
		targetFadeMargin.setValue(tenths(margin));
	}

	private static int tenths(BigDecimal value)
	{
		// Rounds half up to whole tenths: 12.34 gives 123, 12.35 gives 124, and -12.35 gives -124.
		// A null value throws NullPointerException.
		return value.movePointRight(1).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
	}

	public void refreshFromModel(ChangeEvent4 event)
	{
		// A change of ODU presence reloads everything; other changes only go to the inherited
		// handler.
		if (event.getSource() == oduPresence)
			reload();
		super.refreshFromModel(event);
	}
}
