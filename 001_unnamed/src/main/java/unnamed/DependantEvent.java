package unnamed;

import java.util.EventObject;

/**
 * Change of a service as seen by the trackers that depend on it. The type says what happened
 * (0 nothing, 1 warnings, 2 changed or available, 3 failed, 5 failed with messages); messages
 * hold the warning lines and detail the object the change concerns.
 */
public class DependantEvent extends EventObject
{
	public final int type;
	public final String[] messages;
	public final Object detail;

	public DependantEvent(Object source, int type)
	{
		// Without messages the array is empty, not null.
		this(source, type, null, new String[0]);
	}

	public DependantEvent(Object source, int type, String[] messages)
	{
		this(source, type, null, messages);
	}

	public DependantEvent(Object source, int type, Object detail, String[] messages)
	{
		super(source);
		this.type = type;
		this.detail = detail;
		// The array is kept as given, not copied.
		this.messages = messages;
	}

	public String toString()
	{
		return "DependantEvent[type=" + type + ", source=" + getSource() + ", detail=" + detail + "]";
	}
}
