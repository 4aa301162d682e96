package unnamed;

/**
 * A fixed piece of text, such as the text shown in place of a value that is not known.
 */
public final class TextValue
{
	private final String text;

	public TextValue(String text)
	{
		// Null is refused, so getText, equals and hashCode never see null.
		if (text == null)
		{
			throw new NullPointerException();
		}
		this.text = text;
	}

	public final String getText()
	{
		return text;
	}

	public boolean equals(Object other)
	{
		// Two values are equal when their texts are equal.
		return other instanceof TextValue && text.equals(((TextValue) other).text);
	}

	public int hashCode()
	{
		return text.hashCode();
	}

	public String toString()
	{
		return text;
	}
}
