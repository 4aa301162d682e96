package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Grid cell constraints for GridBagLayoutLowMem (and any GridBagLayout). Besides the requested
 * cell, the layout writes the measured component size into minWidth/minHeight and the resolved
 * cell rectangle into cellX, cellY, cellWidth and cellHeight.
 */
public class GridConstraints extends GridBagConstraints {

	/**
	 * Written by the layout, not set by callers: the measured component size.
	 */
	public int minWidth;
	public int minHeight;
	/**
	 * The cell rectangle the layout resolved, also written by the layout.
	 */
	public int cellX;
	public int cellY;
	public int cellWidth;
	public int cellHeight;

	public GridConstraints() {
		super();
	}

	public GridConstraints(int gridx, int gridy, int gridwidth, int gridheight,
			double weightx, double weighty, int anchor, int fill, Insets insets,
			int ipadx, int ipady) {
		super(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
				insets, ipadx, ipady);
	}
}
