/*
 * Reads protocol frames from a stream on its own thread named "IncomingConnection", started by
 * start. Each pass marks the stream and reads a header. If the SessionManager knows the
 * transaction id, the body goes to that session; otherwise the stream is rewound to the mark and
 * the frame is skipped. Any exception ends the loop: it is classified into a NodeStatus, printed
 * unless close was called, and delivered to the registered listeners on the AWT event thread.
 * addListener asserts that the thread is not yet running.
 */
package unnamed;

import java.awt.EventQueue;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConnectionReader {
	private final ProtocolInputStream stream;
	private final SessionManager handler;
	private final Thread readerThread;
	/**
	 * Raw list of ConnectionListener, iterated on the event thread by notifyListeners.
	 */
	private final List listeners = new ArrayList();
	/**
	 * Set by close; it only silences the console report and does not stop the read loop.
	 */
	private boolean closed = false;
	/**
	 * Incremented once per frame, whether dispatched or skipped.
	 */
	public int messageCount;

	public ConnectionReader(final ProtocolInputStream stream, final SessionManager handler) {
		this.stream = stream;
		this.handler = handler;
		this.readerThread = new Thread(new Runnable() {
			public final void run() {
				readLoop();
			}
		}, "IncomingConnection");
	}

	public final void start() {
		readerThread.start();
	}

	public final void readLoop() {
		Frame2 frame = new Frame2();
		try {
			while (true) {
				stream.setTraceEnabled(false);
				// The 1600-byte mark lets skipBytes and dumpTransaction rewind to the frame start;
				// reading further than that past the mark may invalidate it under the InputStream
				// contract.
				stream.mark(1600);
				frame.readHeader(stream);
				Object sessionKey = frame.transactionId;
				if (handler.containsSession(sessionKey)) {
					Frame2 session = handler.getSession(sessionKey);
					session.copyHeader(frame);
					short status = session.readBody(new DataInputStream(stream));
					// A continuation session stays registered for later frames unless the status
					// is 71; a non-continuation session is always removed after its body is read.
					if (shouldProcess(session, status))
						handler.removeSession(session);
				} else {
					// unknown session: rewind to the frame start and skip its payload
					stream.setTraceEnabled(false);
					// skipBytes rewinds to the mark first, so the stream ends up frame.length
					// bytes after the frame start, header included.
					skipBytes(frame.length);
				}
				messageCount++;
			}
		} catch (SocketException e) {
			handleError(e);
		} catch (Exception e) {
			handleError(e);
		}
	}

	private void handleError(Exception e) {
		NodeStatus status = NodeStatus.classify(e);
		reportError(status, e);
		notifyListeners(status);
	}

	private static boolean shouldProcess(Frame2 session, short responseFlags) {
		boolean ok = true;
		if (session.continuation != 0)
			if (responseFlags != 71)
				ok = false;
		return ok;
	}

	private void skipBytes(int count) throws IOException {
		stream.reset();
		int remaining = count;
		do {
			long skipped;
			// skip may return 0 without reaching the end, so one read() both advances and detects
			// EOF; with 3 remaining and a zero skip, one byte is read and 2 remain.
			if ((skipped = stream.skip(remaining)) > 0L)
				remaining -= skipped;
			else if (remaining > 0) {
				if (stream.read() == -1)
					throw new EOFException();
				remaining--;
			}
		} while (remaining > 0);
	}

	private void reportError(NodeStatus status, Exception e) {
		if (closed)
			return;
		// Corrupt information prints a protocol error with a hex dump; any other status prints a
		// single "Connection Lost" line.
		if (status.isCorruptInformation())
			printError(e);
		else
			printConnectionLost(status);
	}

	private void notifyListeners(final NodeStatus connectionStatus) {
		try {
			// invokeAndWait blocks the reader thread until every listener has run; interruption
			// and listener exceptions are only printed.
			EventQueue.invokeAndWait(new Runnable() {
				public final void run() {
					// The event source is this Runnable, not the ConnectionReader.
					ConnectionEvent event = new ConnectionEvent(this, connectionStatus);
					for (Iterator iterator = getListeners(ConnectionReader.this).iterator(); iterator.hasNext();)
						((ConnectionListener) iterator.next()).onStatusChange(event);
				}
			});
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	private void printError(Exception e) {
		PrintStream out = System.out;
		out.println((new StringBuffer()).append("Protocol Error: ").append(e.getMessage()).toString());
		try {
			dumpTransaction();
		} catch (IOException ex) {
			out.println(" -- Failed to dump current transation --");
		}
		e.printStackTrace(out);
	}

	private void dumpTransaction() throws IOException {
		stream.reset();
		int b = stream.read();
		int count = 0;
		// Dumps at most 1000 bytes from the mark as two-digit hex, breaking the line after every
		// 32 bytes.
		while (b != -1 && count < 1000) {
			b = SnmpCodec.lowByte(b);
			String s = (new BigInteger((new StringBuffer()).append("").append(b).toString())).toString(16);
			System.out.print((new StringBuffer()).append(HtmlUtil.pad(s, 2, '0', true)).append(" ").toString());
			b = stream.read();
			count++;
			if ((count & 0x1f) == 0)
				System.out.println();
		}
	}

	private static void printConnectionLost(NodeStatus status) {
		System.out.println((new StringBuffer()).append("Connection Lost: ").append(status.description).toString());
	}

	public final void addListener(ConnectionListener listener) {
		// Checked only when assertions are enabled.
		assert !readerThread.isAlive();
		listeners.add(listener);
	}

	public final void close() {
		closed = true;
	}

	public static List getListeners(ConnectionReader instance) {
		return instance.listeners;
	}
}
