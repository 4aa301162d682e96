package unnamed;

import javax.swing.JComponent;

/**
 * Draws the content of a composed protection panel: update brings it up to date with the panel's
 * models, and getComponent gives the component that shows it.
 */
public interface ContentHelper
{
	void update();

	JComponent getComponent();
}
