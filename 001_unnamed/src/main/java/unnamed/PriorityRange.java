package unnamed;

import java.math.BigDecimal;

/**
 * The range the RSTP bridge priority may take: 0 to PriorityModel2.MAXIMUM in steps of
 * PriorityModel2.STEP, lower numbers meaning higher priority.
 */
public final class PriorityRange
{
	private PriorityRange()
	{
	}

	/**
	 * These bounds are built from PriorityModel2's constants, so the two stay in step.
	 */
	public static BigDecimal getMinimum()
	{
		return BigDecimal.valueOf(0L);
	}

	public static BigDecimal getMaximum()
	{
		return BigDecimal.valueOf(PriorityModel2.MAXIMUM);
	}

	public static BigDecimal getStepSize()
	{
		return BigDecimal.valueOf(PriorityModel2.STEP);
	}
}
