/*
 * Holds the radio path settings of one card, each part in its own object: a setting group for
 * frequencies, the Tx/Rx spacing and Tx frequency, Tx power and mute, ATPC and polarity. The load
 * methods store values read from the terminal, and a part supports its setters only once the
 * values they depend on are non-null; before that the setters throw IllegalStateException. Every
 * load and set reports to the shared MismatchReporter as a ChangeEvent4 whose source is this
 * PathConfig and whose text names the part.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * The radio path settings of the local or the peer card of a protected pair: frequencies,
 * transmitter, ATPC and polarity. Each part counts as supported once its values are read from the
 * terminal, and each change is reported to the owner.
 */
public final class PathConfig
{
	public final ConfigName name;
	public final SettingGroup frequencySettings;
	public final Radio radio;
	public final Transmitter transmitter;
	public final AtpcSettings atpc;
	public final PolarityControl polarity;
	private final MismatchReporter reporter;

	public PathConfig(MismatchReporter reporter, ConfigName name)
	{
		// The reporter receives every change report, and the name appears in every
		// unsupported-part message.
		if (reporter == null || name == null)
			throw new NullPointerException();
		this.reporter = reporter;
		this.name = name;
		this.frequencySettings = new SettingGroup(new ChangeListener3()
		{
			public final void onChange(ChangeEvent2 event)
			{
				changed("frequency");
			}
		});
		this.radio = new Radio();
		this.transmitter = new Transmitter();
		this.atpc = new AtpcSettings(reporter);
		this.polarity = new PolarityControl();
	}

	/**
	 * The inner parts call this after they release their own lock, so the reporter is never told
	 * while a part's lock is held.
	 */
	private void changed(String what)
	{
		reporter.onEvent(new ChangeEvent4(this, what));
	}

	public String toString()
	{
		return "PathConfig[" + name + "]";
	}

	/**
	 * Tx/Rx spacing and Tx frequency of the path.
	 */
	public final class Radio
	{
		private BigDecimal spacing;
		private BigDecimal frequency;

		public final void load(BigDecimal spacing, BigDecimal frequency)
		{
			synchronized (this)
			{
				this.spacing = spacing;
				this.frequency = frequency;
			}
			changed("radio");
		}

		public final synchronized boolean supportsSpacing()
		{
			// Both values must be loaded: after load(null, f) both setSpacing and setFrequency
			// throw.
			return spacing != null && frequency != null;
		}

		public final synchronized BigDecimal getSpacing()
		{
			return spacing;
		}

		public final synchronized BigDecimal getFrequency()
		{
			return frequency;
		}

		public final void setSpacing(BigDecimal spacing)
		{
			synchronized (this)
			{
				check();
				this.spacing = spacing;
			}
			changed("radio");
		}

		public final void setFrequency(BigDecimal frequency)
		{
			synchronized (this)
			{
				check();
				this.frequency = frequency;
			}
			changed("radio");
		}

		private void check()
		{
			// This runs inside the caller's lock, so the support test and the write happen as one
			// step.
			if (!supportsSpacing())
				throw new IllegalStateException("Spacing is not supported on " + name);
		}
	}

	/**
	 * Tx power and mute of the path.
	 */
	public final class Transmitter
	{
		private BigDecimal power;
		private boolean muted;

		public final void load(BigDecimal power, boolean muted)
		{
			synchronized (this)
			{
				this.power = power;
				this.muted = muted;
			}
			changed("transmitter");
		}

		public final synchronized boolean supportsPower()
		{
			// Support rests on power alone: after load(null, true) setMuted still throws, even
			// though a mute state was loaded.
			return power != null;
		}

		public final synchronized BigDecimal getPower()
		{
			return power;
		}

		public final synchronized boolean isMuted()
		{
			return muted;
		}

		public final void setPower(BigDecimal power)
		{
			synchronized (this)
			{
				check();
				this.power = power;
			}
			changed("transmitter");
		}

		public final void setMuted(boolean muted)
		{
			synchronized (this)
			{
				check();
				this.muted = muted;
			}
			changed("transmitter");
		}

		private void check()
		{
			if (!supportsPower())
				throw new IllegalStateException("Tx power is not supported on " + name);
		}
	}

	/**
	 * Antenna polarity of the path.
	 */
	public final class PolarityControl
	{
		private Polarity value;

		public final void load(Polarity value)
		{
			synchronized (this)
			{
				this.value = value;
			}
			changed("polarity");
		}

		public final synchronized boolean isSupported()
		{
			return value != null;
		}

		public final synchronized Polarity getPolarity()
		{
			return value;
		}

		public final void setPolarity(Polarity value)
		{
			// Null is rejected here because a null value would make isSupported false again.
			if (value == null)
				throw new NullPointerException();
			synchronized (this)
			{
				if (this.value == null)
					throw new IllegalStateException("Polarity is not supported on " + name);
				this.value = value;
			}
			changed("polarity");
		}
	}
}
