package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream to another on its own thread while another thread watches it: bytesCopied
 * counts what has been copied, finished and failed tell how it ended, and isResponding tells
 * whether it has moved since it was last asked.
 */
public final class CopyWorker implements Runnable
{
	private final InputStream input;
	private final OutputStream output;
	public volatile int bytesCopied;
	public volatile boolean finished;
	public volatile boolean failed;
	/**
	 * This starts as true, so the first isResponding call reports true even before any byte moves.
	 */
	private volatile boolean active = true;

	public CopyWorker(InputStream input, OutputStream output)
	{
		this.input = input;
		this.output = output;
	}

	public final void run()
	{
		byte[] buffer = new byte[4096];
		try
		{
			int count;
			while ((count = input.read(buffer)) != -1)
			{
				output.write(buffer, 0, count);
				// Only this thread writes it, so the non-atomic += on a volatile field is still
				// seen consistently by readers. It is an int.
				bytesCopied += count;
				active = true;
			}
			output.flush();
			finished = true;
		}
		catch (IOException e)
		{
			// Neither stream is closed here, on either path.
			failed = true;
		}
	}

	/**
	 * True when the copy has finished or has copied anything since the previous call (or since
	 * it started, for the first call).
	 */
	public final boolean isResponding()
	{
		boolean responding = active || finished;
		// It is reset on every call, so each call covers only the time since the previous one.
		active = false;
		return responding;
	}
}
