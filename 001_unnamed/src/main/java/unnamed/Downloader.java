package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

/**
 * Downloads one file named by the terminal's version file to a local path, telling its progress
 * listener the bytes received so far, and checks the result against the size and CRC-32 that
 * the version file gives (a size of 0 or less, or a CRC of -1, is not checked). It also unpacks
 * a gzip-compressed download beside itself.
 */
public final class Downloader
{
	private ProgressListener listener;

	public final void setProgressListener(ProgressListener listener)
	{
		this.listener = listener;
	}

	public final File download(String url, long expectedSize, long expectedCrc, String destination) throws DownloadException
	{
		UrlDownloader downloader = new UrlDownloader();
		// Only a listener set before this call hears of progress; failures are reported to it
		// through fail.
		if (listener != null)
			downloader.addListener(listener);
		File file;
		try
		{
			file = downloader.downloadToFile(url, destination);
		}
		catch (DownloadException e)
		{
			// The message is kept, but fail rebuilds the exception so that the listener hears of
			// it too.
			throw fail(e.getMessage());
		}
		catch (Exception e)
		{
			// Any other failure becomes a DownloadException naming the URL, with the cause's
			// message in brackets when there is one.
			throw fail(Branding.getApplicationShortName() + " cannot download " + url + (e.getMessage() == null ? "." : " (" + e.getMessage() + ")."));
		}
		finally
		{
			// The downloader is closed whether or not the download succeeds, and before the file
			// is checked.
			downloader.close();
		}
		if (expectedSize > 0 && file.length() != expectedSize)
		{
			// A file of the wrong size is deleted before the exception is thrown.
			file.delete();
			throw fail(Branding.getApplicationShortName() + " received " + file.length() + " of the " + expectedSize + " bytes of " + url + ".\nPlease try again.");
		}
		// CRC-32 values lie in 0..4294967295, so -1 can stand for "not checked" without matching a
		// real CRC.
		if (expectedCrc != -1)
		{
			long crc;
			try
			{
				crc = crcOf(file);
			}
			catch (IOException e)
			{
				// A file that cannot be read for its CRC is left in place.
				throw fail(Branding.getApplicationShortName() + " cannot read the downloaded file " + file + ".");
			}
			if (crc != expectedCrc)
			{
				file.delete();
				throw fail(Branding.getApplicationShortName() + " received a damaged copy of " + url + ".\nPlease try again.");
			}
		}
		return file;
	}

	private DownloadException fail(String message)
	{
		if (listener != null)
			listener.onError(message);
		return new DownloadException(message);
	}

	private static long crcOf(File file) throws IOException
	{
		CRC32 crc = new CRC32();
		InputStream in = new BufferedInputStream(new FileInputStream(file));
		try
		{
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1)
				crc.update(buffer, 0, count);
		}
		finally
		{
			in.close();
		}
		return crc.getValue();
	}

	/**
	 * The same file without its last extension: objects.xml.gz gives objects.xml.
	 */
	public final File removeExtension(File file)
	{
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// A name with no dot, or with its only dot first, such as .profile, leaves the file as it
		// is.
		if (dot <= 0)
			return file;
		// A bare name has no parent; new File(null, name) then takes the name alone.
		return new File(file.getParentFile(), name.substring(0, dot));
	}

	/**
	 * Unpacks a gzip file into the same file without its last extension and returns that file.
	 */
	public final File decompress(File file) throws IOException
	{
		File target = removeExtension(file);
		InputStream in = new GZIPInputStream(new BufferedInputStream(new FileInputStream(file)));
		try
		{
			// An existing file at the target is overwritten. The output is closed before the
			// input.
			OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
			try
			{
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1)
					out.write(buffer, 0, count);
			}
			finally
			{
				out.close();
			}
		}
		finally
		{
			in.close();
		}
		return target;
	}
}
