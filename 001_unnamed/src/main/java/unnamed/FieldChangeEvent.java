package unnamed;

import java.util.EventObject;

/**
 * The committed text of a CustomSeparatorField.
 */
public class FieldChangeEvent extends EventObject {

	public final String text;

	/**
	 * The source is always the field whose text was committed.
	 */
	public FieldChangeEvent(CustomSeparatorField source, String text) {
		super(source);
		this.text = text;
	}
}
