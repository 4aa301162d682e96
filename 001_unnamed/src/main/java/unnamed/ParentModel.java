package unnamed;

import java.util.List;

/**
 * A log of terminal events that event lists are filtered from: its entries in arrival order, and
 * a change event whenever they change.
 */
public interface ParentModel extends EventSource
{
	/**
	 * The entries in arrival order.
	 */
	List getEntries();
}
