package unnamed;

/**
 * Told of the changes of a component registry: a child changed, or the visibility changed.
 */
public interface ModelChangeListener {

	/**
	 * One method serves both a child's change and a visibility change.
	 */
	void onChange(ActionRecord event);
}
