package unnamed;

import java.io.File;
import java.util.Date;

/**
 * One licence file offered by the licence file chooser: the file, its full name and the date it
 * was written.
 */
public final class LicenseEntry
{
	public final File file;

	/** The full path of the file. */
	public final String fileName;

	public final Date creationDate;

	public LicenseEntry(File file)
	{
		this.file = file;
		// Both values are taken once, here. lastModified gives 0 for a missing file, so its date
		// is then the epoch.
		this.fileName = file.getAbsolutePath();
		this.creationDate = new Date(file.lastModified());
	}

	/**
	 * The name of the file without its folder.
	 */
	public final String getDisplayName()
	{
		return file.getName();
	}

	public String toString()
	{
		return getDisplayName();
	}
}
