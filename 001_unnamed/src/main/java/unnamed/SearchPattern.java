package unnamed;

/**
 * A pattern that texts are matched against: its words must all occur in the text, in any order
 * and case. The empty pattern matches every text.
 */
public final class SearchPattern
{
	private final String text;
	private final String[] words;

	public SearchPattern(String text)
	{
		if (text == null)
		{
			throw new NullPointerException();
		}
		this.text = text;
		String trimmed = text.trim().toLowerCase();
		// Trimming first stops split from giving an empty first word; blank text gives no words.
		this.words = trimmed.length() == 0 ? new String[0] : trimmed.split("\\s+");
	}

	public final boolean matches(String candidate)
	{
		String lower = candidate == null ? "" : candidate.toLowerCase();
		for (int i = 0; i < words.length; i++)
		{
			if (lower.indexOf(words[i]) < 0)
			{
				return false;
			}
		}
		return true;
	}

	public final boolean isEmpty()
	{
		return words.length == 0;
	}

	public boolean equals(Object other)
	{
		// Equality goes by the text as given: "a b" and " A B " differ although they match alike.
		return other instanceof SearchPattern && text.equals(((SearchPattern) other).text);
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
