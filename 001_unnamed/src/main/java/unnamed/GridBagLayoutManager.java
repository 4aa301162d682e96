package unnamed;

import java.awt.GridBagLayout;

/**
 * The grid-bag layout used by panels that are built with GridConstraints and Constraints cells.
 */
public class GridBagLayoutManager extends GridBagLayout {

	/**
	 * Adds nothing to GridBagLayout; panels name this type as their layout.
	 */
	public GridBagLayoutManager() {
		super();
	}
}
