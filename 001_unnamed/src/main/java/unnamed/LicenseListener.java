/*
 * Sends the licence file the user picked in the active licence model to the terminal. write reads
 * the whole file into bytes and adds them to the request as one octet string under the licence
 * file code. A successful write clears the picked entry, so later writes add nothing until another
 * file is chosen. read and take do nothing.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Handler of the active licence model: sends the licence file the user chose to the terminal.
 */
public final class LicenseListener extends ModuleTask
{
	private final ActiveLicenseModel license;

	public LicenseListener(String name, ConfigNode node, ConfigLink link, ActiveLicenseModel license)
	{
		super(name, node, link);
		Preconditions.checkNotNull(license);
		this.license = license;
	}

	/**
	 * Nothing is read; the status sensor polls what the terminal makes of the licence.
	 */
	public final void read(Transaction request)
	{
	}

	public final void take(Object[] values)
	{
	}

	public final void write(Transaction request)
	{
		LicenseEntry entry = license.getCurrentEntry();
		// With no file picked, the request gets no entry.
		if (entry == null)
			return;
		byte[] data;
		try
		{
			data = readFile(entry.file);
		}
		catch (IOException e)
		{
			// On a read failure the error is reported and the request is left without the licence
			// entry.
			addError("Cannot read the licence file " + entry.fileName + ": " + e.getMessage());
			return;
		}
		OctetStringValue value = new OctetStringValue(getKey(), CapabilityCode.LICENSE_FILE, 0);
		value.data = data;
		request.addEntry(value);
	}

	public final void written(boolean succeeded, String[] messages)
	{
		if (succeeded)
			license.setCurrentEntry(null);
	}

	private static byte[] readFile(File file) throws IOException
	{
		FileInputStream in = new FileInputStream(file);
		try
		{
			// A single read may return fewer bytes than asked, so the loop keeps reading until the
			// buffer sized from the file length is full.
			byte[] data = new byte[(int)file.length()];
			int read = 0;
			while (read < data.length)
			{
				int n = in.read(data, read, data.length - read);
				if (n < 0)
					throw new IOException("Unexpected end of " + file);
				read += n;
			}
			return data;
		}
		finally
		{
			// Closing in finally releases the stream even when reading throws.
			in.close();
		}
	}
}
