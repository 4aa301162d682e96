package unnamed;

import java.io.File;

/**
 * The folder where the application saves its log and helpdesk data files: "logs" under the
 * folder it runs from, created when missing. When it cannot be created, the run folder itself.
 */
public final class LogDirectory
{
	private LogDirectory()
	{
	}

	public static File getLogDirectory()
	{
		File dir = new File(FileUtil.userDir, "logs");
		// isDirectory is checked first because mkdirs returns false for a folder that already
		// exists.
		if (dir.isDirectory() || dir.mkdirs())
			return dir;
		return new File(FileUtil.userDir);
	}
}
