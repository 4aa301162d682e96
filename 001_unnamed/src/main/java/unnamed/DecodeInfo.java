package unnamed;

/**
 * Message describing a value that could not be decoded: its name, what was received and the
 * value kept instead.
 */
public class DecodeInfo extends Message
{
	private DecodeInfo(String text)
	{
		super(false, text);
	}

	/**
	 * The only way to build one; the three parts become a single text.
	 */
	public static DecodeInfo create(String name, String received, String kept)
	{
		return new DecodeInfo(describeChange(name, received, kept));
	}
}
