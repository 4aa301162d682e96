package unnamed;

/**
 * A model of a choice: the items that may be chosen, the chosen one, and the path that is
 * selected. Its event handlers are told of every change.
 */
public class SelectionModel extends ServiceBase implements ModelListener2 {
	public Parity[] items = new Parity[0];
	public Parity selected;
	private RootPath selectedPath;
	private boolean pending;
	private final ListenerList listeners = new ListenerList();

	public SelectionModel(Context context) {
		super(context);
	}

	public final void addListener(EventHandler listener) {
		listeners.add(listener);
	}

	public final void removeListener(EventHandler listener) {
		listeners.remove(listener);
	}

	/**
	 * Sets the items that may be chosen. A selection that is no longer among them is cleared.
	 */
	public final void setItems(Parity[] items) {
		// Null is stored as an empty list, so isAvailable and getDefault never meet a null array.
		this.items = items == null ? new Parity[0] : items;
		if (selected != null && !isAvailable(selected)) {
			selected = null;
		}
		fireChanged();
	}

	public final boolean isAvailable(Parity item) {
		for (int i = 0; i < items.length; i++) {
			// Compared by identity: an equal but distinct item does not count as available.
			if (items[i] == item) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The item chosen when nothing else is known: the first of the items, or null when there are
	 * none.
	 */
	public final Parity getDefault() {
		return items.length > 0 ? items[0] : null;
	}

	/**
	 * Chooses <code>item</code>. <code>edited</code> is true when the user chose it, so that it
	 * waits to be sent to the terminal, and false when it was read from the terminal.
	 */
	public final void setSelected(Parity item, boolean edited) {
		this.selected = item;
		// The edited flag is replaced on every call, so a value read from the terminal clears an
		// earlier edit.
		this.pending = edited;
		fireChanged();
	}

	public final RootPath getSelectedPath() {
		return selectedPath;
	}

	/**
	 * Protected: only subclasses set the path, and each set tells the listeners.
	 */
	protected final void setSelectedPath(RootPath path) {
		this.selectedPath = path;
		fireChanged();
	}

	private void fireChanged() {
		// Fired on every set, even when nothing changed; each event carries the service name.
		listeners.fire(new ChangeEvent4(this, getServiceName()));
	}

	public String toString() {
		return "SelectionModel[" + getServiceName() + ", selected=" + selected + (pending ? " (edited)" : "") + "]";
	}
}
