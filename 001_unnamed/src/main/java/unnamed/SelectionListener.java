package unnamed;

/**
 * Told about selections: a list's selection changed, or an item was chosen. A listener
 * overrides the call its source makes; the other does nothing.
 */
public abstract class SelectionListener {

	public void selectionChanged() {
	}

	public void onSelected() {
	}
}
