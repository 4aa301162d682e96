package unnamed;

/**
 * The grid that GridBagLayoutLowMem works out for a container: the number of columns and rows,
 * the width and weight of each column, the height and weight of each row, and the top left corner
 * the grid is placed at. A grid has at most 25 columns and 25 rows, as in the layout's occupancy
 * markers.
 */
public final class LayoutSizes
{
	/**
	 * The arrays are fixed at 25 entries, so cols and rows must never exceed 25.
	 */
	private static final int MAX_CELLS = 25;

	public int cols;

	public int rows;

	public final int[] columnWidths = new int[MAX_CELLS];

	public final int[] rowHeights = new int[MAX_CELLS];

	public final double[] columnWeights = new double[MAX_CELLS];

	public final double[] rowWeights = new double[MAX_CELLS];

	public int originX;

	public int originY;
}
