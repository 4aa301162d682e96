package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Shows a Boolean value in a check box and reports the user's toggles: the value is whether the box
 * is selected, and each toggle is passed on to the listeners as a change carrying the new value.
 */
public final class CheckBoxAdapter implements ValueTarget {

	private final ToggleCheckBox checkBox;

	private final List listeners = new ArrayList();

	public CheckBoxAdapter(final ToggleCheckBox checkBox) {
		this.checkBox = checkBox;
		checkBox.addStateListener(new CheckStateListener() {
			public void stateChanged(CheckStateEvent event) {
				// The value is read when the event fires, so it is the state after the toggle.
				fire(new ChangeEvent3(CheckBoxAdapter.this.checkBox, getValue()));
			}
		});
	}

	/**
	 * A null value clears the box.
	 */
	public final void setValue(Object value) {
		// Anything but Boolean.TRUE clears the box.
		boolean selected = Boolean.TRUE.equals(value);
		// setSelected is skipped when the box already matches.
		if (checkBox.isSelected() != selected) {
			checkBox.setSelected(selected);
		}
	}

	public final Object getValue() {
		return Boolean.valueOf(checkBox.isSelected());
	}

	public final JComponent getComponent() {
		return checkBox;
	}

	public final synchronized void addListener(ChangeListener5 listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public final synchronized void removeListener(ChangeListener5 listener) {
		listeners.remove(listener);
	}

	private void fire(ChangeEvent3 event) {
		Object[] copy;
		synchronized (this) {
			copy = listeners.toArray();
		}
		for (int i = 0; i < copy.length; i++) {
			((ChangeListener5) copy[i]).stateChanged(event);
		}
	}
}
