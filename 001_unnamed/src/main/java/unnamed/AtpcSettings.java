package unnamed;

import java.math.BigDecimal;

/**
 * Automatic transmit power control settings of one radio path: whether it is on, the power
 * limits and the target fade margin. They count as supported once read from the terminal; each
 * change is reported to the owner.
 */
public final class AtpcSettings
{
	private final MismatchReporter reporter;
	/**
	 * Until the first load, ATPC is unsupported and not editable, so every setter throws
	 * IllegalStateException.
	 */
	private boolean supported = false;
	private boolean editable = false;
	private boolean enabled;
	private BigDecimal maxPower;
	private BigDecimal minPower;
	private BigDecimal targetFadeMargin;

	public AtpcSettings(MismatchReporter reporter)
	{
		if (reporter == null)
			throw new NullPointerException();
		this.reporter = reporter;
	}

	/**
	 * Takes the values read from the terminal; editable says whether the path lets them change.
	 */
	public final void load(boolean editable, boolean enabled, BigDecimal maxPower, BigDecimal minPower, BigDecimal targetFadeMargin)
	{
		// The values are taken as read, without the min/max check that the setters make.
		synchronized (this)
		{
			this.supported = true;
			this.editable = editable;
			this.enabled = enabled;
			this.maxPower = maxPower;
			this.minPower = minPower;
			this.targetFadeMargin = targetFadeMargin;
		}
		// The owner is told outside the lock, so the reporter never runs while this monitor is
		// held.
		changed();
	}

	public final synchronized boolean supportsAtpc()
	{
		return supported;
	}

	public final synchronized boolean isAtpcEditable()
	{
		return supported && editable;
	}

	public final synchronized boolean isAtpcEnabled()
	{
		return enabled;
	}

	public final synchronized BigDecimal getMaxPower()
	{
		return maxPower;
	}

	public final synchronized BigDecimal getMinPower()
	{
		return minPower;
	}

	public final synchronized BigDecimal getTargetFadeMargin()
	{
		return targetFadeMargin;
	}

	public final void setAtpcEnabled(boolean enabled)
	{
		synchronized (this)
		{
			checkEditable();
			this.enabled = enabled;
		}
		changed();
	}

	/**
	 * The maximum may not be below the minimum.
	 */
	public final void setMaxPower(BigDecimal power)
	{
		synchronized (this)
		{
			checkEditable();
			// With no minimum yet, any value is accepted. Equal to the minimum is allowed; for
			// example, with a minimum of 10.0, a maximum of 9.5 is rejected.
			if (minPower != null && power.compareTo(minPower) < 0)
				throw new IllegalArgumentException("Maximum power " + power + " is below the minimum " + minPower);
			this.maxPower = power;
		}
		changed();
	}

	/**
	 * The minimum may not be above the maximum.
	 */
	public final void setMinPower(BigDecimal power)
	{
		synchronized (this)
		{
			checkEditable();
			if (maxPower != null && power.compareTo(maxPower) > 0)
				throw new IllegalArgumentException("Minimum power " + power + " is above the maximum " + maxPower);
			this.minPower = power;
		}
		changed();
	}

	public final void setTargetFadeMargin(BigDecimal margin)
	{
		synchronized (this)
		{
			checkEditable();
			this.targetFadeMargin = margin;
		}
		changed();
	}

	private void checkEditable()
	{
		// Called while this monitor is held; the synchronized isAtpcEditable reenters the same
		// lock.
		if (!isAtpcEditable())
			throw new IllegalStateException("ATPC settings cannot be changed on this path");
	}

	private void changed()
	{
		reporter.onEvent(new ChangeEvent4(this, "atpc"));
	}
}
