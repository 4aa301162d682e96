package unnamed;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Data stream of the frames coming from the terminal. With tracing on, every byte read is
 * printed to the console as two hex digits, 32 to a line.
 */
public class ProtocolInputStream extends DataInputStream
{
	public ProtocolInputStream(InputStream in)
	{
		// The tracer wraps the source, so setTraceEnabled can cast the stream's in to Tracer.
		super(new Tracer(in));
	}

	public final void setTraceEnabled(boolean enabled)
	{
		((Tracer) in).setEnabled(enabled);
	}

	private static final class Tracer extends FilterInputStream
	{
		private boolean enabled = false;
		private int count = 0;

		Tracer(InputStream in)
		{
			super(in);
		}

		synchronized void setEnabled(boolean enabled)
		{
			// Turning tracing off ends a partial line, so later console output starts on a fresh
			// line.
			if (this.enabled && !enabled && count > 0)
				System.out.println();
			this.enabled = enabled;
			// The count restarts on each toggle, so every traced line holds up to 32 bytes from
			// that point.
			count = 0;
		}

		public int read() throws IOException
		{
			int b = super.read();
			if (b != -1)
				trace(b);
			return b;
		}

		public int read(byte[] buffer, int offset, int length) throws IOException
		{
			int n = super.read(buffer, offset, length);
			// Only the n bytes actually read are traced; -1 at end of stream skips the loop.
			for (int i = 0; i < n; i++)
				trace(buffer[offset + i] & 0xff);
			return n;
		}

		private synchronized void trace(int b)
		{
			if (!enabled)
				return;
			String hex = Integer.toHexString(b);
			System.out.print((hex.length() < 2 ? "0" + hex : hex) + " ");
			count++;
			// Low five bits zero marks every 32nd byte, e.g. counts 32 and 64.
			if ((count & 0x1f) == 0)
				System.out.println();
		}
	}
}
