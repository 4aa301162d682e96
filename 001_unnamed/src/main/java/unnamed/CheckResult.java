package unnamed;

/**
 * Outcome of checking a circuit tree node: valid, or invalid with the message that says why.
 */
public final class CheckResult
{
	/**
	 * VALID carries an empty message; invalid results carry their reason.
	 */
	public static final CheckResult VALID = new CheckResult(true, "");

	private final boolean valid;
	private final String message;

	/**
	 * The message is not checked and may be null.
	 */
	public CheckResult(boolean valid, String message)
	{
		this.valid = valid;
		this.message = message;
	}

	public static CheckResult invalid(String message)
	{
		return new CheckResult(false, message);
	}

	public boolean isValid()
	{
		return valid;
	}

	public String getMessage()
	{
		return message;
	}
}
