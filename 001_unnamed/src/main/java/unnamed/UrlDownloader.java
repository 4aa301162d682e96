package unnamed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Connection and streams live in fields, so one instance can serve only one transfer at a time.
 */
public final class UrlDownloader {

	private URLConnection connection = null;

	private BufferedOutputStream output;

	private InputStream input;

	private List fPListeners = new ArrayList();

	private long connectTimeoutMs = 30000L;

	/**
	 * Reads the given URL and writes its content to the given file.
	 *
	 * @param sourceUrl
	 *            The address of the content to read.
	 * @param destinationFile
	 *            The location of the file in which to store the output.
	 * @return A reference to the created file.
	 * @exception DownloadFailedException
	 *                Thrown if the requested file cannot be created or written.
	 * @exception Exception
	 *                Thrown in all other exceptional cases when reading from a
	 *                URL.
	 */
	public final File downloadToFile(String sourceUrl, String destinationFile)
			throws Exception {
		try {
			return saveToFile(sourceUrl, destinationFile);
		} catch (FileNotFoundException lxPossibleLocks) {
			throw new DownloadFailedException();
		}
	}

	private File saveToFile(String sourceUrl, String destinationFile)
			throws Exception {
		// The destination file is opened, and created or truncated, before any connection is made.
		// It therefore exists even when the download fails.
		FileOutputStream fileOut = new FileOutputStream(destinationFile);
		try {
			transfer(sourceUrl, fileOut);
		} finally {
			fileOut.close();
		}
		return new File(destinationFile);
	}

	public final String fetchTextTimed(final String sourceUrl, int timeoutMs)
			throws Exception {
		final ByteArrayOutputStream out = new ByteArrayOutputStream(1024);

		// A one-element array lets the anonymous Runnable hand its exception back, since captured
		// locals must be final.
		final IOException[] ioException = new IOException[1];
		TimedTask thread = new TimedTask("Open Url " + sourceUrl, new Runnable() {
			public final void run() {
				try {
					transfer(sourceUrl, out);
				} catch (IOException wcFinishedTooLate) {
					ioException[0] = wcFinishedTooLate;
				}
			}
		}, timeoutMs);
		thread.execute();

		// A read error is reported ahead of a timeout.
		if (ioException[0] != null) {
			throw ioException[0];
		}

		if (thread.timedOut) {
			throw new IOException("Timeout reading " + sourceUrl);
		}

		// Bytes are decoded with the platform default charset.
		String text = out.toString();

		out.close();

		return text;
	}

	/**
	 * Reads the text at the provided URL address.
	 *
	 * @param sourceUrl
	 *            The address of the content to read.
	 * @return The text read from the URL.
	 * @exception Exception
	 *                Thrown if the URL cannot be read.
	 */
	public final String fetchText(String sourceUrl) throws Exception {
		final ByteArrayOutputStream writer = new ByteArrayOutputStream(1024);
		final IOException[] lShared = { null };
		transfer(sourceUrl, writer);

		String text = writer.toString();

		writer.close();

		return text;
	}

	public final String readUrl(String sourceUrl) throws Exception 
	{
		return fetchText(sourceUrl);
	}

	/**
	 * Release any resources associated with this object.
	 */
	public final void close() {
		// Acts only while a connection is set, then clears it so a second call does nothing.
		if (connection != null) {
			try {
				closeStreams();
			} catch (IOException cught) {
				IOException e = cught;
				e.printStackTrace();
			}
			connection = null;
		}
	}

	private void transfer(String sourceUrl, OutputStream destination)
			throws FileNotFoundException, MalformedURLException, IOException,
			ConnectException {

		output = null;
		input = null;

		try {
			URL url = new URL(sourceUrl);
			connection = url.openConnection();
			connection.connect();
			input = connection.getInputStream();

			output = new BufferedOutputStream(destination);

			// The copy runs on its own thread while this thread watches it, pausing 300 ms between
			// checks.
			CopyWorker worker = new CopyWorker(input, output);
			new Thread(worker).start();

			int last = -1;
			// Starting at 0 makes the first pass check the worker at once. The deadline is then
			// set connectTimeoutMs (30000 ms) ahead, so responsiveness is rechecked about every 30
			// s.
			long timeout = 0;

			while (true) {
				if (worker.failed) {
					// A worker failure becomes a bare ConnectException, and the original cause is
					// not kept.
					throw new ConnectException();
				}

				// If the copy has completed, all is well.

				if (worker.finished) {
					notifyComplete();
					return;
				}

				if (System.currentTimeMillis() > timeout) {
					if (!worker.isResponding()) {
						// The worker has stopped responding within the deadline.
						throw new ConnectException();
					}
					timeout = nextDeadline();
				}

				// Report progress when the byte count has changed.

				if (worker.bytesCopied != last) {

					// Progress is reported only when the byte count changes, so at most once per
					// 300 ms pause.
					int finished = worker.bytesCopied;

					last = finished;
					notifyProgress(finished);
				}

				pause();
			}
		} finally {
			// Runs on success and failure alike. Closing the buffered output also closes the
			// destination stream passed in.
			closeStreams();
		}
	}

	public final void addListener(ProgressListener listener) {
		fPListeners.add(listener);
	}

	private void notifyComplete() {
		for (Iterator listeners = fPListeners.iterator(); listeners.hasNext();) {
			listeners.next();
		}
	}

	private void notifyProgress(int progress) {
		for (Iterator listeners = fPListeners.iterator(); listeners.hasNext();) {
			ProgressListener listener = (ProgressListener) listeners.next();

			listener.onProgress(progress);
		}
	}

	private long nextDeadline() {
		return System.currentTimeMillis() + connectTimeoutMs;
	}

	private void closeStreams() throws IOException {

		// Output is flushed before it is closed so buffered bytes reach the destination.
		if (output != null) {
			output.flush();
			output.close();
		}

		if (input != null) {
			input.close();
		}
	}

	private static void pause() {
		try {
			Thread.sleep(300);
		} catch (Exception waited) {
		}
	}
}
