package unnamed;

import java.util.EventObject;

/**
 * Sent by a check box when its check state changes; the source is the check box.
 */
public class CheckStateEvent extends EventObject {

	/**
	 * The source must not be null; EventObject rejects it.
	 */
	public CheckStateEvent(Object source) {
		super(source);
	}
}
