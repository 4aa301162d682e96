package unnamed;

/**
 * Told when an observed value changes.
 */
public interface ValueListener {

	void valueChanged(ValueChangeEvent event);
}
