package unnamed;

import java.awt.LayoutManager;
import javax.swing.JPanel;

/**
 * Base of the page panels, created with or without a layout. Only the constructors are written so
 * far; the context-binding members that subclasses call are not.
 */
public class BasePanel extends JPanel {

	public BasePanel() {
		super();
	}

	public BasePanel(LayoutManager layout) {
		super(layout);
	}
}
