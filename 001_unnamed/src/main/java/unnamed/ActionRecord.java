package unnamed;

import java.util.EventObject;

/**
 * A change reported by a model: its source, the kind of change and the value that goes with it,
 * such as the child that changed or the new visibility.
 */
public class ActionRecord extends EventObject
{
	/**
	 * Kind and value may be any object or null; toString prints them as they are.
	 */
	public final Object kind;
	public final Object value;

	public ActionRecord(Object source, Object kind, Object value)
	{
		super(source);
		this.kind = kind;
		this.value = value;
	}

	public String toString()
	{
		return "ActionRecord[" + getSource() + ";" + kind + ";" + value + "]";
	}
}
