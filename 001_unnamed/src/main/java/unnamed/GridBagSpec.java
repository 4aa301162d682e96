package unnamed;

import java.awt.Insets;

/**
 * The grid-bag constraints of one cell, given in the order of GridBagConstraints' full
 * constructor; the same as GridConstraints.
 */
public class GridBagSpec extends GridConstraints
{
	public GridBagSpec(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty,
			int anchor, int fill, Insets insets, int ipadx, int ipady)
	{
		// Every argument passes through unchanged, so it behaves exactly as GridConstraints.
		super(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady);
	}
}
