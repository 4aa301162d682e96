package unnamed;

import java.io.File;

/**
 * What the version check hands the session: the terminal's address and the class path of the
 * program at the version that the terminal needs, the update archives that VersionUpdater
 * installed in the install folder, in update order. Every archive must be there and readable.
 */
public final class VersionSession
{
	public final String address;
	public final File[] classPath;

	/**
	 * Names resolve against the user directory and keep their update order. The first missing or
	 * unreadable file aborts construction, so a session never holds part of the class path.
	 */
	public VersionSession(String address, String[] fileNames) throws MissingFileException, UpdateException
	{
		this.address = address;
		File folder = new File(FileUtil.userDir);
		classPath = new File[fileNames.length];
		for (int i = 0; i < fileNames.length; i++)
		{
			File file = new File(folder, fileNames[i]);
			// A missing file and an unreadable one raise different exceptions, so callers can tell
			// them apart.
			if (!file.isFile())
			{
				throw new MissingFileException(Branding.getApplicationShortName() + " cannot locate the file " + fileNames[i] + "; essential files are missing.\n"
						+ "Please contact your " + Branding.getCompany() + " Technical Help Desk.");
			}
			if (!file.canRead())
			{
				throw new UpdateException(Branding.getApplicationShortName() + " cannot read the update file " + fileNames[i] + ".\n"
						+ "Please contact your " + Branding.getCompany() + " Technical Help Desk.");
			}
			classPath[i] = file;
		}
	}

	/**
	 * The terminal's address and the class path in the platform's path form.
	 */
	public String toString()
	{
		// For example, two archives in /dir give "addr [/dir/a.jar:/dir/b.jar]" where the path
		// separator is ':'.
		StringBuffer buffer = new StringBuffer(address);
		buffer.append(" [");
		for (int i = 0; i < classPath.length; i++)
		{
			if (i > 0)
				buffer.append(File.pathSeparator);
			buffer.append(classPath[i].getPath());
		}
		buffer.append("]");
		return buffer.toString();
	}
}
