package unnamed;

/**
 * The change event of an event source, named by the source that fires it.
 */
public class ModelChangeEvent extends ChangeEvent4 {

	/**
	 * The name goes to ChangeEvent4 in the place ModelEvent fills with its type.
	 */
	public ModelChangeEvent(Object source, String name) {
		super(source, name);
	}
}
