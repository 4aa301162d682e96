package unnamed;

import java.util.EventObject;

/**
 * Tells that the content of a table changed; the source is the table.
 */
public class TableChangeEvent extends EventObject
{
	/**
	 * EventObject rejects a null source, so the table must be given.
	 */
	public TableChangeEvent(Object source)
	{
		super(source);
	}
}
