package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Searches the panel again with the text of its search field when the mode or the component
 * choice changes.
 */
final class ComponentSearchPanel$FilterActionHandler implements ActionListener {

	private final ComponentSearchPanel panel;

	/**
	 * The second argument is not used.
	 */
	ComponentSearchPanel$FilterActionHandler(ComponentSearchPanel panel, Object unused) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent event) {
		Component[] children = panel.getComponents();
		// Every CustomSeparatorField child starts a search, so several fields mean several
		// searches, with the last field searched last.
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof CustomSeparatorField) {
				ComponentSearchPanel.fireSearchFor(panel, ((CustomSeparatorField) children[i]).getText());
			}
		}
	}
}
