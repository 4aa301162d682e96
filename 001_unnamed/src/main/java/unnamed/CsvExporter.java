package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds a list of data rows to be exported to CSV.
 * Uses the export settings to determine the separator symbol.
 */
public class CsvExporter
{
	/** Matrix of exported values. */
	private final List rows = new ArrayList();

	/** Active list separator. */
	private String separator;
	
	
	/**
	 * Adds a row to the exported data set.
	 */
	public final void addRow(Object[] values)
	{
		// The array is copied, so later changes to the caller's array leave the row alone. The
		// element objects themselves are shared.
		Object[] clone = new Object[values.length];
		System.arraycopy(values, 0, clone, 0, clone.length);
		rows.add(clone);
	}
	
	
	/**
	 * Saves data to a file specified by the path.
	 * 
	 * @param toFile File to save this data to.
	 */
	public final void export(File toFile) throws IOException
	{
		// Check current export settings
		if (!ExportSettings.isEnabled())
			return;
		
		// When exports are disabled, the method returns above without touching the file.
		Preconditions.checkNotNull(toFile);
		
		File destination = FileUtil.withExtension(toFile, "csv");
		
		boolean exists;
		boolean canWrite;
		
		try
		{
			exists = destination.exists();
			canWrite = destination.canWrite();
		}
		catch (Exception e)
		{
			throw new IOException(e.getMessage());
		}
		
		// An existing read-only file is rejected before anything is deleted.
		if (exists && ! canWrite)
		{
			throw new IOException("File '" + destination.getName()
			+ "' is read only.");
		}
		
		try
		{
			// The result of delete is ignored. If the file survives, FileWriter in writeFile
			// truncates it anyway.
			if (exists)
				destination.delete();
		}
		catch (Exception e)
		{
			throw new IOException(e.getMessage());
		}
		
		try
		{
			destination.createNewFile();
		}
		catch (Exception e)
		{
			throw new IOException(e.getMessage());
		}

		writeFile(destination);
	}
	
	
	/**
	 * Writes the valuesheet data to a java file object.
	 * 
	 * @param destination Writes to a file object.
	 */
	private void writeFile(File destination) throws IOException
	{		
		assert (destination != null);
		
		// The separator is read at write time, so a settings change after addRow still applies.
		separator = ExportSettings.getSeparator();
		
		BufferedWriter csvWriter = new BufferedWriter(new FileWriter(destination));
		
		Iterator listIt = rows.listIterator();
		
		while (listIt.hasNext())
		{
			Object[] values = (Object[])listIt.next();
			csvWriter.write(formatRow(values));
			// No newline is written after the last row.
			if (listIt.hasNext())
			{
				csvWriter.newLine();
			}
		}
		
		csvWriter.close();
	}
	
	
	/**
	 * Formats a valuesheet row into a properly quoted and
	 * separated string.
	 */
	private String formatRow(Object[] values) 
	{
		StringBuffer row = new StringBuffer("");
		
		for (int i = 0; i < values.length; i++)
		{
			// A null cell is written as a single space inside quotes.
			String value = values[i] != null ? values[i].toString() : " ";
			row.append(quoteField(value));
			if (i < values.length - 1)
			{
				row.append(separator);
			}
		}
		
		return row.toString();
	}
	
	
	/**
	 * Wraps a field in double quotes and replaces any double quotes in
	 * the content with the apostrophe character, and the infinity symbol
	 * with the text-based string.
	 */
	private static String quoteField(String toQuote)
	{
		StringBuffer quote = new StringBuffer(toQuote);
		// Double quotes become apostrophes, so fields never need quote escaping. For example, 5"∞
		// is written as "5'Infinity".
		replaceAll(quote, "\u221E", "Infinity");
		replaceAll(quote, "\"", "'");
		return "\"" + quote.toString() + "\"";
	}
	
	
	/**
	 * Replaces a certain character in a StringBuffer.
	 */
	private static StringBuffer replaceAll(StringBuffer buffer,
			String charToReplace, String replaceWith)
	{
		// Only one character is replaced per match, so the target must be a single character. The
		// replacement must not contain the target, or the loop never ends.
		while (buffer.indexOf(charToReplace) >= 0)
		{
			int startIndex = buffer.indexOf(charToReplace);
			buffer.replace(startIndex, startIndex + 1, replaceWith);
		}
		
		return buffer;
	}
	
	
	/**
	 * Adds a blank row to the valuesheet.
	 */
	public final void addBlankRow()
	{
		// A blank row is written as one quoted empty field.
		addRow(new Object[] {""});
	}
}
