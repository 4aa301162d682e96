package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Shows a value in a text field and reports the field's edits: the value is the field's text, and
 * every edit is passed on to the listeners as a change carrying the new text.
 */
public final class FieldValueTarget implements ValueTarget {

	private final CustomSeparatorField field;

	private final List listeners = new ArrayList();

	public FieldValueTarget(final CustomSeparatorField field) {
		this.field = field;
		field.addChangeListener(new ChangeListener5() {
			public void stateChanged(ChangeEvent3 event) {
				fire(event);
			}
		});
	}

	public final void setValue(Object value) {
		// Null shows as an empty field.
		String text = value == null ? "" : value.toString();
		// Skips setText when the field already shows this text, so writing the field's own value
		// back does not set it again.
		if (!text.equals(field.getText())) {
			field.setText(text);
		}
	}

	public final Object getValue() {
		return field.getText();
	}

	public final JComponent getComponent() {
		return field;
	}

	public final synchronized void addListener(ChangeListener5 listener) {
		// A listener is kept once; adding it again has no effect.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public final synchronized void removeListener(ChangeListener5 listener) {
		listeners.remove(listener);
	}

	private void fire(ChangeEvent3 event) {
		// Listeners are copied under the lock and called outside it, so a listener may add or
		// remove listeners while it is being told.
		Object[] copy;
		synchronized (this) {
			copy = listeners.toArray();
		}
		for (int i = 0; i < copy.length; i++) {
			((ChangeListener5) copy[i]).stateChanged(event);
		}
	}
}
