package unnamed;

import java.util.Set;

/**
 * A model that provides tributary ports to circuits (a tributary card, or a tributary carried on
 * a multiplexer): it hands out the set of its port attributes and is told of the changes of the
 * models it follows. Its implementations name these calls either way, so each name leads to the
 * other.
 */
public interface TributaryProvider
{
	/**
	 * An implementation must override one of this pair; with neither, each calls the other until
	 * the stack overflows.
	 */
	default Set createPortSet()
	{
		return getAttributes();
	}

	default Set getAttributes()
	{
		return createPortSet();
	}

	default void handleNotification(ChangeEvent4 event)
	{
		onEvent(event);
	}

	void onEvent(ChangeEvent4 event);
}
