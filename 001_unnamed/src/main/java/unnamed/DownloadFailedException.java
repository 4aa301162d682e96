package unnamed;

/**
 * The file that a download writes to cannot be created or written.
 */
public class DownloadFailedException extends DownloadException
{
	public DownloadFailedException()
	{
		super("The downloaded file cannot be created or written.");
	}
}
