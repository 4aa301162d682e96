package unnamed;

import java.awt.BorderLayout;
import javax.swing.JPanel;

/**
 * A transparent panel that holds a titled panel's content, or stays empty to take up the spare
 * space of a grid.
 */
public class FieldsPanel extends JPanel {

	public FieldsPanel() {
		super(new BorderLayout());
		// Transparent so the background of the enclosing panel shows through.
		setOpaque(false);
	}
}
