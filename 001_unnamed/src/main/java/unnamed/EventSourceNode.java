package unnamed;

/**
 * The customer information the terminal keeps for its owner, as free text read by the handler;
 * edits are written back when the model is applied.
 */
public class EventSourceNode extends HandledModel
{
	private String info = "";

	public EventSourceNode(Context context)
	{
		super(context);
	}

	public final synchronized String getInfo()
	{
		return info;
	}

	public final void setInfo(String text)
	{
		update(text, true);
	}

	public final void load(String text)
	{
		update(text, false);
	}

	private void update(String text, boolean edit)
	{
		// Null is stored as empty text, so getInfo never returns null.
		String value = text == null ? "" : text;
		synchronized (this)
		{
			if (info.equals(value))
				return;
			info = value;
		}
		// Runs outside the lock and only on a real change. The flag is true for a user edit and
		// false for a read from the terminal.
		reloadData(edit);
	}
}
