package unnamed;

/**
 * The result of checking a value: valid, or failed with the kind of failure and a message.
 */
public final class ValidityCheckResult
{
	/**
	 * The only instance without an entry, so isValid holds for it alone; failed always gives an
	 * entry.
	 */
	public static final ValidityCheckResult VALID = new ValidityCheckResult(null);

	private final Entry entry;

	private ValidityCheckResult(Entry entry)
	{
		this.entry = entry;
	}

	public static ValidityCheckResult failed(ValidityCheckResultType type, String message)
	{
		return new ValidityCheckResult(new Entry(type, message));
	}

	public boolean isValid()
	{
		return entry == null;
	}

	/**
	 * The failure; null for a valid result.
	 */
	public Entry getResultEntry()
	{
		return entry;
	}

	/**
	 * The failure message; empty for a valid result.
	 */
	public String getMessage()
	{
		return entry == null ? "" : entry.message;
	}

	public String toString()
	{
		// A failure reads as type, colon and message, for example "Invalid: out of range".
		return entry == null ? "valid" : entry.type + ": " + entry.message;
	}

	/**
	 * A failure: its kind and message.
	 */
	public static final class Entry
	{
		public final ValidityCheckResultType type;
		public final String message;

		public Entry(ValidityCheckResultType type, String message)
		{
			Preconditions.checkNotNull(type, message);
			this.type = type;
			this.message = message;
		}
	}
}
