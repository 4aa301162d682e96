package unnamed;

/**
 * How many sync sources a multiplexer's clock takes: none, a single one or several.
 */
public final class SyncSourceMode extends LookupEnum
{
	/**
	 * The codes rise with the number of sources taken, from 0 to 2.
	 */
	public static final SyncSourceMode NONE = new SyncSourceMode("None", 0);

	public static final SyncSourceMode SINGLE = new SyncSourceMode("Single", 1);

	public static final SyncSourceMode MULTIPLE = new SyncSourceMode("Multiple", 2);

	private SyncSourceMode(String name, int code)
	{
		super(name, code);
	}
}
