package unnamed;

/**
 * A table cell value that shows its text (toString) and explains it with a longer description,
 * for instance as a tooltip.
 */
public interface DescribedValue
{
	String getDescription();
}
