package unnamed;

import java.util.EventListener;

/**
 * Told when the text of a CustomSeparatorField is committed.
 */
public interface FieldChangeListener extends EventListener {

	/**
	 * Called with the text as the field committed it.
	 */
	void onChange(FieldChangeEvent event);
}
