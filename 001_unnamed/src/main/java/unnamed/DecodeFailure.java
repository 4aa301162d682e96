package unnamed;

/**
 * Thrown by a value that rejects what the terminal sent: out of range, unknown code or
 * unreadable. It carries the message telling the user which value was kept instead.
 */
public class DecodeFailure extends LoadException
{
	/**
	 * info: the message telling the user which value was kept.
	 */
	public DecodeFailure(String message, Message info)
	{
		super(message, info);
	}

	public Message getInfo()
	{
		return (Message) getDetail();
	}
}
