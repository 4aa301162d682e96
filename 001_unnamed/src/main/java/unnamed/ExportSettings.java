package unnamed;

import java.io.FilePermission;

/**
 * The settings CSV exports are written with: the separator chosen under the CsvSeparator
 * preference (a comma while none is chosen), and whether exports may be written at all, which
 * they may not where the tool runs under a security manager that denies writing files.
 */
public final class ExportSettings
{
	private static final String DEFAULT_SEPARATOR = ",";

	private ExportSettings()
	{
	}

	public static boolean isEnabled()
	{
		SecurityManager security = System.getSecurityManager();
		if (security == null)
			return true;
		try
		{
			// Write access to all files is asked once, so a manager that allows only some files
			// still turns exports off.
			security.checkPermission(new FilePermission("<<ALL FILES>>", "write"));
			return true;
		}
		catch (SecurityException e)
		{
			return false;
		}
	}

	public static String getSeparator()
	{
		String separator = PortalPrefs.getValue(PreferenceKey.CsvSeparator);
		// An empty preference counts as unset and falls back to a comma.
		if (separator == null || separator.length() == 0)
			return DEFAULT_SEPARATOR;
		return separator;
	}
}
