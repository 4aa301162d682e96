package unnamed;

/**
 * A model of the component tree: an event source that can tell whether its data is available.
 */
public interface ModelListener2 extends EventSource {

	/**
	 * Reports on the data only; the model object exists either way.
	 */
	boolean isAvailable();
}
