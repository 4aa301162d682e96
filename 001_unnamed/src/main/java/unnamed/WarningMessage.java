package unnamed;

/**
 * A warning shown to the user in a message box; the text may span several lines.
 */
public final class WarningMessage
{
	public final String text;

	public WarningMessage(String text)
	{
		this.text = text;
	}

	public String toString()
	{
		return text;
	}
}
