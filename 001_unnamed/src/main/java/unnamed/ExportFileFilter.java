package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter of an export format: it shows folders and files with the format's
 * extension, and gives the extension forced onto the file chosen. INSTANCE is the comma separated
 * values format.
 */
public final class ExportFileFilter extends FileFilter
{
	public static final ExportFileFilter INSTANCE = new ExportFileFilter("Comma Separated Values (*.csv)", "csv");

	/**
	 * Held without the leading dot, as in "csv".
	 */
	public final String extension;
	private final String description;

	public ExportFileFilter(String description, String extension)
	{
		this.description = description;
		this.extension = extension;
	}

	public final boolean accept(File file)
	{
		// Case-insensitive: "Report.CSV" passes for "csv". Folders always pass, so the user can
		// browse into them.
		return file.isDirectory() || file.getName().toLowerCase().endsWith("." + extension.toLowerCase());
	}

	public final String getDescription()
	{
		return description;
	}
}
