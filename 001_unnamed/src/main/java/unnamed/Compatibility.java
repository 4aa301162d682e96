package unnamed;

/**
 * Validity check results about whether a choice fits the rest of the terminal's configuration.
 */
public final class Compatibility
{
	/** The choice does not fit the terminal, for example a tributary type its bus cannot carry. */
	public static final ValidityCheckResultType INCOMPATIBLE = new ValidityCheckResultType("Incompatible");

	/**
	 * This class holds constants only, and no instance is ever made.
	 */
	private Compatibility()
	{
	}
}
