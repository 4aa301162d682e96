package unnamed;

/**
 * Gives the inclusive bounds of the integer value in each row of a table, for an editor that must
 * keep the value within them.
 */
public interface RangeProvider
{
	int getMinimum(int row);

	int getMaximum(int row);
}
