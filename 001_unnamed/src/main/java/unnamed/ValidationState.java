package unnamed;

/**
 * Validity check results about whether a chosen value is valid at all.
 */
public final class ValidationState
{
	/** The value cannot be used, for example a capacity type the channel does not offer. */
	public static final ValidityCheckResultType INVALID = new ValidityCheckResultType("Invalid");

	/**
	 * Holds constants only; no instances are made.
	 */
	private ValidationState()
	{
	}
}
