package unnamed;

import javax.swing.JPanel;

/**
 * The panel at the bottom of a page, laid out again and repainted whenever its data is reloaded.
 */
public class BottomPanel extends JPanel {

	public static void refresh(BottomPanel panel) {
		// revalidate lays the panel out again, and repaint then draws the new layout.
		panel.revalidate();
		panel.repaint();
	}
}
