package unnamed;

/**
 * How a configuration request ended: loaded with data, loaded empty, updated by a refresh, or
 * failed. The four instances are compared by identity.
 */
public final class ResultStatus
{
	/**
	 * The constructor is private, so these four are the only instances there can ever be, which
	 * comparing by identity relies on.
	 */
	public static final ResultStatus EMPTY = new ResultStatus("Empty");
	public static final ResultStatus LOADED = new ResultStatus("Loaded");
	public static final ResultStatus FAILED = new ResultStatus("Failed");
	public static final ResultStatus UPDATED = new ResultStatus("Updated");

	private final String name;

	private ResultStatus(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
