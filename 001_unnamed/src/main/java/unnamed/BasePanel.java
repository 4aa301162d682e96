package unnamed;

import java.awt.LayoutManager;
import javax.swing.JPanel;

/**
 * tmp
 */
public class BasePanel extends JPanel {

	public BasePanel() {
		super();
	}

	public BasePanel(LayoutManager layout) {
		super(layout);
	}
}
