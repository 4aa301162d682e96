package unnamed;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Shows a value as the text of a label. A label is never edited, so it has no changes to report
 * and keeps no listeners.
 */
public final class LabelTarget implements ValueTarget {

	private final JLabel label;

	public LabelTarget(final JLabel label) {
		this.label = label;
	}

	/**
	 * A null value shows as an empty label.
	 */
	public final void setValue(Object value) {
		label.setText(value == null ? "" : value.toString());
	}

	public final Object getValue() {
		// Returns the shown text, so a null value set earlier reads back as an empty string.
		return label.getText();
	}

	public final JComponent getComponent() {
		return label;
	}

	public final void addListener(ChangeListener5 listener) {
	}

	public final void removeListener(ChangeListener5 listener) {
	}
}
