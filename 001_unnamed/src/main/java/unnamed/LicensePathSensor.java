package unnamed;

/**
 * Polls how the terminal names its licence files, as a file name pattern such as "*.lic".
 */
public class LicensePathSensor extends ModuleSensor
{
	/**
	 * This value is used until the terminal gives a non-empty pattern.
	 */
	private String filterPattern = "*.lic";

	public LicensePathSensor(Context context, ConfigNode node, ConfigLink link)
	{
		super(context, node, link);
	}

	public final void prepare(Transaction transaction)
	{
		transaction.addEntry(new OctetStringValue(getKey(), CapabilityCode.LICENSE_FILE_PATTERN, 0));
	}

	public final void accept(Object[] entries)
	{
		String pattern = stringOf(entries[0]);
		// An empty answer keeps the previous pattern rather than clearing it.
		if (pattern.length() > 0)
		{
			synchronized (this)
			{
				filterPattern = pattern;
			}
		}
	}

	public final synchronized String getFilterPattern()
	{
		return filterPattern;
	}
}
