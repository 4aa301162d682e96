package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered group of managed values that are read and written together: a BinSet whose members
 * may be any managed value (one that is not a Parameter takes part through a Parameter view of
 * it). A change of any member is passed on to the group's listeners; between beginTransaction and
 * endTransaction the changes are held back and reported once when the transaction ends.
 */
public class ManagedEnumerationGroup extends BinSet {

	private final List listeners = new ArrayList();
	private final ManagedEnumeration.EnabledProvider enabledProvider;

	public ManagedEnumerationGroup() {
		// With no provider, isEnabled always returns true.
		this((ManagedEnumeration.EnabledProvider) null);
	}

	public ManagedEnumerationGroup(ChangeListener3 listener) {
		// this() installs the relay first, so the given listener hears changes from the start.
		this();
		addListener(listener);
	}

	/**
	 * The provider decides whether the members of the group may be edited.
	 */
	public ManagedEnumerationGroup(ManagedEnumeration.EnabledProvider enabledProvider) {
		this.enabledProvider = enabledProvider;
		// Passes each change of the set on to the group's own listeners, keeping the event's
		// value.
		addListener(new ChangeListener2() {
			public final void changed(ChangeEvent2 event) {
				fireChanged(event.value);
			}
		});
	}

	public final boolean isEnabled() {
		return enabledProvider == null || enabledProvider.isEnabled();
	}

	public final void add(ManagedValue item) {
		// A Parameter joins as it is; any other value is wrapped, so adding the same plain value
		// twice makes two wrappers.
		add(item instanceof Parameter ? (Parameter) item : new ValueParameter(item));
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

	public final void beginUpdate() {
		beginTransaction();
	}

	public final void endUpdate() {
		endTransaction();
	}

	private void fireChanged(boolean value) {
		final ChangeEvent2 event = new ChangeEvent2(this, value);
		// Listeners are copied first, so one that adds or removes a listener while being told does
		// not break the loop.
		final Object[] targets = listeners.toArray();
		for (int i = 0; i < targets.length; i++) {
			((ChangeListener3) targets[i]).onChange(event);
		}
	}

	/**
	 * A managed value as a member of the set: it is read, written, committed and observed through
	 * the value itself, and named and shown by its text.
	 */
	private static final class ValueParameter implements Parameter {
		private final ManagedValue value;

		ValueParameter(ManagedValue value) {
			Preconditions.checkNotNull(value);
			this.value = value;
		}

		public final void decode(ProtocolObject object) throws CodecException {
			value.decode(object);
		}

		public final ProtocolObject encode(PortContext context) {
			return value.encode(context);
		}

		public final String getName3() {
			return value.toString();
		}

		public final void setDirty(boolean dirty) {
			value.setDirty(dirty);
		}

		public final boolean isDirty() {
			return value.isDirty();
		}

		public final void commit() {
			value.commit();
		}

		public final Object getValue() {
			// A value that is not observable stands for itself.
			return value instanceof ObservableValue ? ((ObservableValue) value).getValue() : value;
		}

		public final void setValueObject(Object object) {
			// Only an observable value can be set; any other changes only by decoding.
			if (!(value instanceof ObservableValue)) {
				throw new UnsupportedOperationException(value + " is set only by decoding");
			}
			((ObservableValue) value).setValueObject(object);
		}

		public final String getDisplayString() {
			return value instanceof ObservableValue ? ((ObservableValue) value).getDisplayString() : value.toString();
		}

		public final void addListener(ChangeListener3 listener) {
			value.addListener(listener);
		}

		public final void removeListener(ChangeListener3 listener) {
			value.removeListener(listener);
		}

		public final String toString() {
			return value.toString();
		}
	}
}
