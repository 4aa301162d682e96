package unnamed;

/**
 * Access options of an object definition.
 */
public final class Options
{
	/**
	 * The constructor is private, so this is the only instance; toString gives "default".
	 */
	public static final Options DEFAULT = new Options("default");

	private final String name;

	private Options(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
