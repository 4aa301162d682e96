package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered group of managed values that are read and written together. A change of any member
 * is passed on to the group's listeners; between beginTransaction and endTransaction the changes
 * are held back and reported once when the outermost transaction ends.
 */
public class ManagedEnumerationGroup {

	private final List items = new ArrayList();
	private final List listeners = new ArrayList();
	private final ManagedEnumeration.EnabledProvider enabledProvider;
	private int transactionDepth = 0;
	private boolean pending = false;
	private boolean pendingValue = false;

	private final ChangeListener3 itemListener = new ChangeListener3() {
		public final void onChange(ChangeEvent2 event) {
			itemChanged(event.value);
		}
	};

	public ManagedEnumerationGroup() {
		this.enabledProvider = null;
	}

	public ManagedEnumerationGroup(ChangeListener3 listener) {
		this();
		addListener(listener);
	}

	/**
	 * The provider decides whether the members of the group may be edited.
	 */
	public ManagedEnumerationGroup(ManagedEnumeration.EnabledProvider enabledProvider) {
		this.enabledProvider = enabledProvider;
	}

	public final boolean isEnabled() {
		return enabledProvider == null || enabledProvider.isEnabled();
	}

	public final void add(ManagedValue item) {
		items.add(item);
		item.addListener(itemListener);
	}

	/**
	 * Detaches every member; the group's own listeners stay.
	 */
	public final void removeAll() {
		for (int i = 0; i < items.size(); i++) {
			((ManagedValue) items.get(i)).removeListener(itemListener);
		}
		items.clear();
	}

	/**
	 * The members in the order they were added.
	 */
	public final ManagedValue[] getItems() {
		return (ManagedValue[]) items.toArray(new ManagedValue[items.size()]);
	}

	public final ManagedValue[] toArray() {
		return getItems();
	}

	public final void addListener(ChangeListener3 listener) {
		listeners.add(listener);
	}

	public final void removeListener(ChangeListener3 listener) {
		listeners.remove(listener);
	}

	public final void beginTransaction() {
		transactionDepth++;
	}

	public final void endTransaction() {
		if (transactionDepth > 0 && --transactionDepth == 0 && pending) {
			pending = false;
			boolean value = pendingValue;
			pendingValue = false;
			fireChanged(value);
		}
	}

	public final void beginUpdate() {
		beginTransaction();
	}

	public final void endUpdate() {
		endTransaction();
	}

	private void itemChanged(boolean value) {
		if (transactionDepth > 0) {
			pending = true;
			pendingValue |= value;
		} else {
			fireChanged(value);
		}
	}

	private void fireChanged(boolean value) {
		final ChangeEvent2 event = new ChangeEvent2(this, value);
		final Object[] targets = listeners.toArray();
		for (int i = 0; i < targets.length; i++) {
			((ChangeListener3) targets[i]).onChange(event);
		}
	}
}
