package unnamed;

import java.util.EventObject;

/**
 * Tells that a control's value or a selected range changed; <code>value</code> is the new range
 * when the source passes one.
 */
public class RangeEvent extends EventObject {
	/**
	 * Null when made with the one-argument constructor.
	 */
	public final Object value;

	public RangeEvent(Object source) {
		this(source, null);
	}

	public RangeEvent(Object source, Object value) {
		super(source);
		this.value = value;
	}
}
