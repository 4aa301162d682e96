package unnamed;

import javax.swing.JPanel;

/**
 * An empty, transparent panel that takes up the spare space of a grid cell.
 */
public class FillerPanel extends JPanel {

	public FillerPanel() {
		// No layout manager: the panel holds nothing and only takes space.
		super(null);
		setOpaque(false);
	}
}
