package unnamed;

/**
 * Describes a check box column of a table: the tooltip shown for an unchecked and for a checked
 * cell, or a provider that works the tooltip out per row.
 */
public class BooleanLabels implements Cell
{
	private final String falseLabel;
	private final String trueLabel;
	private final TooltipProvider provider;

	public BooleanLabels(String falseLabel, String trueLabel)
	{
		this.falseLabel = falseLabel;
		this.trueLabel = trueLabel;
		this.provider = null;
	}

	public BooleanLabels(TooltipProvider provider)
	{
		// The provider form needs a provider, because both fixed labels are left null.
		if (provider == null)
			throw new NullPointerException();
		this.falseLabel = null;
		this.trueLabel = null;
		this.provider = provider;
	}

	public final String getTooltip(int row, boolean checked, boolean editable)
	{
		// When a provider is set it alone decides the tip; the fixed labels are null then.
		if (provider != null)
			return provider.getTooltip(row, checked, editable);
		// Either label may be null, which shows no tooltip for that state.
		return checked ? trueLabel : falseLabel;
	}
}
