package unnamed;

/**
 * The version check found that this program cannot be updated to the version the terminal needs;
 * the message is shown to the user as it is.
 */
public class UpdateException extends Exception
{
	/**
	 * This is checked, so callers of the version check must catch or declare it.
	 */
	public UpdateException(String message)
	{
		super(message);
	}
}
