package unnamed;

/**
 * Fixed set of states of the outdoor unit (ODU) of a radio plug-in, as the terminal reports them
 * by code while the plug-in itself is OK. Each carries a short name, a longer description and an
 * icon.
 */
public final class OduStatus extends LookupEnum implements StatusItem
{
	/**
	 * Each constant needs its own code for fromIndex to tell them apart. Codes 0 to 3 here are
	 * ordered differently from OduPresenceStatus.
	 */
	public static final OduStatus CHECKING_ODU = new OduStatus("Checking ODU ...",
		"Checking the ODU connected to the plug-in", Icons.PENDING, 0);

	public static final OduStatus OK = new OduStatus("OK",
		"Plug-in and ODU are ready", Icons.OK, 1);

	public static final OduStatus ODU_MISSING = new OduStatus("ODU Missing",
		"No ODU detected on the plug-in", Icons.ERROR, 2);

	public static final OduStatus WAITING_ODU = new OduStatus("Waiting for ODU",
		"Waiting for the ODU to become ready", Icons.PENDING, 3);

	private final String description;

	private OduStatus(String name, String description, IconFactory icon, int code)
	{
		// The superclass gets the short name. The icon is fetched once for each constant, when the
		// class initialises.
		super(name, code, icon.getIcon());
		Preconditions.checkNotNull(description);
		this.description = description;
	}

	public final String getName()
	{
		// The description, not the short name, is what callers of getName see.
		return description;
	}

	/**
	 * An unknown code throws.
	 */
	public static OduStatus fromIndex(int index)
	{
		return (OduStatus) LookupEnum.fromCode(OduStatus.class, index);
	}
}
