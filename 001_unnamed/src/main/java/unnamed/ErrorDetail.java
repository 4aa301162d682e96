package unnamed;

/**
 * Message describing data from the terminal that is missing or unusable.
 */
public class ErrorDetail extends Message
{
	public ErrorDetail(String text)
	{
		// Always passes true to Message, with the given text.
		super(true, text);
	}
}
