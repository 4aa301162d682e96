package unnamed;

/**
 * A value listener that is also a condition: value holders report each change to
 * {@link #changed}, indicator sets ask {@link #isMet} whether an indicator is on. A listener
 * overrides the part it is used for; by default changes are ignored and the condition is not met.
 */
public abstract class ChangeListener2 implements ChangeListener3 {

	/**
	 * Final, so every change goes through changed; subclasses override changed.
	 */
	public final void onChange(ChangeEvent2 event) {
		changed(event);
	}

	public void changed(ChangeEvent2 event) {
	}

	public boolean isMet() {
		return false;
	}
}
