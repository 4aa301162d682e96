package unnamed;

/**
 * Gives a model the text it labels its values with, read from a shared holder each time so that
 * a change of the holder shows at once.
 */
public final class StringSource
{
	private final StringHolder holder;

	public StringSource(StringHolder holder)
	{
		Preconditions.checkNotNull(holder);
		this.holder = holder;
	}

	public final String getString()
	{
		return holder.get();
	}

	/**
	 * The text followed by the given label, or the label alone while the text is empty.
	 */
	public final String label(String name)
	{
		String prefix = getString();
		// With text "Port" and name "1" this gives "Port 1"; empty text gives "1".
		return prefix.length() == 0 ? name : prefix + " " + name;
	}
}
