package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.text.JTextComponent;

/**
 * Enter in the search field searches the panel at once with the field's text.
 */
final class ComponentSearchPanel$SearchKeyHandler extends KeyAdapter {

	private final ComponentSearchPanel panel;

	ComponentSearchPanel$SearchKeyHandler(ComponentSearchPanel panel, Object unused) {
		this.panel = panel;
	}

	public final void keyPressed(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			// Only Enter searches. The event source must be a text component, or the cast fails.
			ComponentSearchPanel.fireSearchFor(panel, ((JTextComponent) event.getSource()).getText());
		}
	}
}
