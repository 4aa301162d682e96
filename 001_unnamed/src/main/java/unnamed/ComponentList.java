package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The components of a settings document, in document order.
 */
public final class ComponentList
{
	/**
	 * Entries are kept in add order, which is the document order the iterator returns.
	 */
	private final List entries = new ArrayList();

	public final void add(ComponentEntry entry)
	{
		entries.add(entry);
	}

	public final Iterator iterator()
	{
		return entries.iterator();
	}
}
