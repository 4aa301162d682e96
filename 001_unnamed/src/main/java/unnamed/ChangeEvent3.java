package unnamed;

import java.util.EventObject;

/**
 * Tells that the state of a component changed, optionally with the new value.
 */
public class ChangeEvent3 extends EventObject {
	public final Object value;

	/**
	 * value is null when no new value is given.
	 */
	public ChangeEvent3(Object source) {
		this(source, null);
	}

	public ChangeEvent3(Object source, Object value) {
		super(source);
		this.value = value;
	}
}
