package unnamed;

import java.util.EventObject;

/**
 * Notice that a source of a node changed, handed to the node's handleNotice.
 */
public class ChangeNotice extends EventObject
{
	/**
	 * A null source throws IllegalArgumentException, as for any EventObject.
	 */
	public ChangeNotice(Object source)
	{
		super(source);
	}
}
