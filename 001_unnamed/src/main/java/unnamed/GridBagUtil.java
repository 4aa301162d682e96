/*
 * Static factory methods that build GridConstraints for GridBag layouts. Each method fixes some of
 * position, span, weights, anchor, fill, insets and padding, and defaults the rest. Most delegate,
 * directly or through a chain, to createFullCell, which always passes zero padding; for example
 * createDefaultCell goes to createWeightedCell, then createWeightedSpan, then createFullCell.
 * createCompactCell, createInsetCell, createPaddedCell, createPaddedInsets and createSizedCell
 * call the GridConstraints constructor directly. Only the padded variants pass non-zero padding.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public final class GridBagUtil {


	/**
	 * Zero insets used by every method here that takes no Insets argument. The same object is
	 * passed each time, whereas createCompactCell and createPaddedCell allocate a new zero Insets
	 * on each call.
	 */
	public static final Insets EMPTY_INSETS = new Insets(0, 0, 0, 0);

	/**
	 * Private so the class is used only through its static methods.
	 */
	private GridBagUtil() {
	}

	/**
	 * Creates a new {@link GridConstraints} instance. The grid width and height
	 * are set to 1.
	 */
	public static GridConstraints createCell(final int x, final int y) {
		return createCellWithInsets(x, y, EMPTY_INSETS);
	}

	/**
	 * Creates a new {@link GridConstraints} instance. The grid width and height
	 * are set to 1. The anchor is set to
	 * {@link GridBagConstraints#NORTHWEST}.
	 */
	public static GridConstraints createCellWithInsets(final int x,
			final int y, final Insets insets) {
		// In GridBagLayout terms, weights of 0.0 give this cell none of the extra space when the
		// container grows, and fill NONE keeps the component at its preferred size, pinned to the
		// cell's top-left corner.
		return createFullCell(x, y, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, insets);
	}

	public static GridConstraints createSpan(int x, int y, int numColumns,
			int numRows) {
		return createFullCell(x, y, numColumns, numRows, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, EMPTY_INSETS);
	}

	public static GridConstraints createFullCell(final int x, final int y,
			final int numColumns, final int numRows, final double weightx,
			final double weighty, final int anchor, final int fill,
			final Insets insets) {
		// The last two constructor arguments are the internal padding, fixed at 0 here;
		// createPaddedCell and createPaddedInsets are the routes that set padding.
		return new GridConstraints(x, y, numColumns, numRows, weightx, weighty,
				anchor, fill, insets, 0, 0);
	}

	public static GridConstraints createCompactCell(final int x, final int y) {
		// Matches createCell except for the CENTER anchor, so the component sits in the middle of
		// its cell.
		return new GridConstraints(x, y, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0,
						0, 0), 0, 0);
	}

	public static GridConstraints createInsetCell(int x, int y,
			Insets insetsPixels) {
		return new GridConstraints(x, y, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, insetsPixels, 0,
				0);
	}

	/**
	 * Creates a new {@link GridConstraints} instance. The anchor is set to
	 * {@link GridBagConstraints#NORTHWEST}, the fill to
	 * {@link GridBagConstraints#BOTH} and the grid width and height are set
	 * to 1.
	 */
	public static GridConstraints createFillCell(final int x, final int y) {
		return createFullCell(x, y, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, EMPTY_INSETS);
	}

	public static GridConstraints createCenterCell(int x, int y, Insets insets) {
		// Anchors NORTHWEST and uses fill VERTICAL, so the component stretches to the cell's
		// height but keeps its preferred width.
		return createFullCell(x, y, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.VERTICAL, insets);
	}

	public static GridConstraints createDefaultCell(int x, int y) {
		return createWeightedCell(x, y, EMPTY_INSETS);
	}

	public static GridConstraints createGrowCell(int x, int y, int nColumns,
			int nRows) {
		return createWeightedSpan(x, y, nColumns, nRows, EMPTY_INSETS);
	}

	/**
	 * Creates a new {@link GridConstraints} instance for a dynamic cell. The
	 * weightx and weighty values are set to 1.0, the grid width and height to
	 * 1, the anchor to {@link GridBagConstraints#NORTHWEST} and the fill to
	 * {@link GridBagConstraints#BOTH}.
	 */
	public static GridConstraints createWeightedCell(int x, int y,
			Insets insetsPixels) {
		return createWeightedSpan(x, y, 1, 1, insetsPixels);
	}

	public static GridConstraints createWeightedSpan(int x, int y,
			int nColumns, int nRows, Insets insetsPixels) {
		// Weights of 1.0 in both directions let this cell share leftover space with other weighted
		// cells, and fill BOTH makes the component cover it; for example, two such cells in
		// separate columns of one row each receive half of the extra width.
		return createFullCell(x, y, nColumns, nRows, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insetsPixels);
	}

	public static GridConstraints createWeightedAt(final int x, final int y,
			final double weightX, final double weightY) {
		return createFullCell(x, y, 1, 1, weightX, weightY,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, EMPTY_INSETS);
	}

	public static GridConstraints createSpanOffset(final int x, final int y,
			final int xPadding, final int yPadding) {
		// Spans a single cell; xPadding and yPadding become the internal padding, not a grid
		// offset.
		return createPaddedCell(x, y, 1, 1, xPadding, yPadding);
	}

	public static GridConstraints createPaddedCell(int x, int y, int nColumns,
			int nRows, int xPadding, int yPadding) {
		return new GridConstraints(x, y, nColumns, nRows, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0,
						0, 0), xPadding, yPadding);
	}

	public static GridConstraints createSpanInsets(int x, int y, int nColumns, int nRows, Insets insets) {
		return createFullCell(x, y, nColumns, nRows, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets );
	}

	public static GridConstraints createSpanFill(int x, int y, int nColumns, int nRows, Insets insets) {
		// NORTHEAST anchor with fill BOTH; createCenterSpan and createCenterInsetCell both route
		// through here.
		return createFullCell(x, y, nColumns, nRows, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, insets );
	}

	public static GridConstraints createPaddedInsets(int x, int y, Insets insets, int xPadding, int yPadding) {
		// Single cell with the same NORTHEAST/BOTH settings as createSpanFill, plus
		// caller-supplied padding.
		return new GridConstraints(x, y, 1, 1, 0, 0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, insets, xPadding, yPadding);
	}

	public static GridConstraints createEndCell(int x, int y, Insets insets) {
		return createFullCell(x, y, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets);
	}

	public static GridConstraints createStartCell(int i, int y, Insets genericPanelInsets) {
		// The parameter i is the grid column.
		return createFullCell(i, y, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, genericPanelInsets);
	}

	public static GridConstraints createCenterSpan(int column, int row, int nColumns, int nRows) {
		return createSpanFill(column, row, nColumns, nRows, EMPTY_INSETS);
	}

	public static GridConstraints createCenterInsetCell(int column, int row, Insets insets) {
		return createSpanFill(column, row, 1,1, insets);
	}

	public static GridConstraints createHorizontalSpan(int column, int row, int nColumns, int nRows, Insets insets) {
		// weightx 1 with weighty 0 and fill HORIZONTAL means the cell takes extra width but not
		// extra height.
		return createFullCell(column, row, nColumns, nRows, 1,0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets);
	}

	public static GridConstraints createLeftCell(int column, int row, Insets insets) {
		// Passes 0 as the column count, which is the value of GridBagConstraints.REMAINDER,
		// together with one row.
		return createSpanInsets(column, row, 0, 1, insets);
	}

	public static GridConstraints createSizedCell(int column, int row, int width, int height) {
		// Produces the same constraints as createSpan, but by calling the constructor directly;
		// width and height here are grid cells, not pixels.
		return new GridConstraints(column, row, width, height, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, EMPTY_INSETS, 0, 0);
	}
}
