package unnamed;

import java.util.EventObject;

/**
 * A value changed: the value holder that changed is the source.
 */
public class ValueChangeEvent extends EventObject {

	public ValueChangeEvent(Object source) {
		super(source);
	}
}
