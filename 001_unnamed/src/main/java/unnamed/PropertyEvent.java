package unnamed;

import java.util.EventObject;

/**
 * Tells a PropertyListener that a property (a managed value or a group of them) changed. The
 * source is the property; immediate is true when the change should be shown at once.
 */
public class PropertyEvent extends EventObject
{
	public final boolean immediate;

	public PropertyEvent(Object source, boolean immediate)
	{
		super(source);
		this.immediate = immediate;
	}

	public PropertyEvent(ChangeEvent2 change)
	{
		// The change's value becomes the immediate flag, and its source stays the source.
		this(change.getSource(), change.value);
	}
}
