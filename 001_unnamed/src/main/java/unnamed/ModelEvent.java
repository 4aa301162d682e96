package unnamed;

/**
 * The change event that a composite model relays from the models it holds.
 */
public class ModelEvent extends ChangeEvent4 {

	/**
	 * The type goes to ChangeEvent4 in the place ModelChangeEvent fills with a name.
	 */
	public ModelEvent(Object source, Object type) {
		super(source, type);
	}
}
