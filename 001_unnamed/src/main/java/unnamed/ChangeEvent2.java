package unnamed;

import java.util.EventObject;

/**
 * Tells that a value changed; <code>value</code> is true when the change should be shown at once.
 */
public class ChangeEvent2 extends EventObject {
	public final boolean value;

	public ChangeEvent2(Object source, boolean value) {
		super(source);
		this.value = value;
	}

	/**
	 * Merges a later change into this one: the source stays, and the flag is raised if either
	 * change raised it.
	 */
	public final ChangeEvent2 mergeWith(ChangeEvent2 other) {
		// Returns this unless only the later change raises the flag. False merged with true gives
		// a new event with true.
		if (other == null || (value || !other.value)) {
			return this;
		}
		return new ChangeEvent2(getSource(), true);
	}
}
