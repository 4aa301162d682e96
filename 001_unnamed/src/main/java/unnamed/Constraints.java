package unnamed;

import java.awt.Insets;

/**
 * The grid cell constraints that panels pass with each component they add to a GridBagLayoutManager;
 * the same cell as GridConstraints.
 */
public class Constraints extends GridConstraints {

	public Constraints(int gridx, int gridy, int gridwidth, int gridheight,
			double weightx, double weighty, int anchor, int fill, Insets insets,
			int ipadx, int ipady) {
		// Takes the same arguments, in the same order, as GridConstraints.
		super(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
				insets, ipadx, ipady);
	}
}
