package unnamed;

/**
 * A file named by the terminal's version manifest could not be downloaded or installed; the
 * message is shown to the user as it is.
 */
public class DownloadException extends Exception
{
	public DownloadException(String message)
	{
		super(message);
	}
}
