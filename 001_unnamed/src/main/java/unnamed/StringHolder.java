package unnamed;

/**
 * A string that can be changed, shared by the models that read it.
 */
public final class StringHolder
{
	private String value;

	public StringHolder(String value)
	{
		// Null is stored as an empty string, so get never returns null.
		this.value = value == null ? "" : value;
	}

	public final synchronized String get()
	{
		return value;
	}

	public final synchronized void set(String value)
	{
		this.value = value == null ? "" : value;
	}
}
