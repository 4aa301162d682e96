package unnamed;

/**
 * Work queued on a logical component with dispatch; it is run on the component, in the order it
 * was queued, when the component's pending work is processed.
 */
public interface ComponentAction
{
	/**
	 * Called with the component the action was queued on, in the order the actions were queued.
	 */
	void run(LogicalComponent component);
}
