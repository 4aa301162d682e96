package unnamed;

import java.awt.Color;

/**
 * One frame statistic of a frame chart: the counter kind its values are kept under in the bucket
 * set, whether it is taken against the inverted total rather than the total, the legend that
 * labels its series with a colour, and whether its series is shown.
 */
public final class FrameStatistic
{
	/**
	 * The legend entry of a statistic: the colour its series is drawn and labelled in.
	 */
	public static final class Legend
	{
		public final Color label;

		public Legend(Color label)
		{
			this.label = label;
		}
	}

	public final BucketKind bucketKey;
	public final boolean inverted;
	/**
	 * Named scope but holds the legend; its colour draws and labels the series.
	 */
	public final Legend scope;
	private final boolean active;

	public FrameStatistic(BucketKind bucketKey, boolean inverted, Legend scope, boolean active)
	{
		this.bucketKey = bucketKey;
		this.inverted = inverted;
		this.scope = scope;
		this.active = active;
	}

	public final boolean isActive()
	{
		return active;
	}

	/**
	 * Shown as the counter kind alone, so two statistics of one kind read alike.
	 */
	public String toString()
	{
		return bucketKey.toString();
	}
}
