package unnamed;

/**
 * A model that follows a selection made in a view and tells whether something is selected now.
 */
public interface SelectionObserver
{
	/**
	 * True when at least one item of the followed view is selected now.
	 */
	boolean hasSelection();
}
