package unnamed;

import java.awt.EventQueue;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;

/**
 * One request session with the terminal: the frame that carries a Transaction out and the
 * responses that come back under the same session id.
 * <p>
 * A frame is a 14-byte header followed by the transaction (Transaction.write with values):
 * short total frame length including the header, byte session id, byte request type code, int
 * count of responses asked for (attempt; 0 cancels the session), int interval or offset
 * (limit), short continuation (responses still to come after this one; 0 on the last). A frame
 * with no transaction body (length 14) is a cancel or an empty reply.
 */
public class Frame2
{
	public static final int HEADER_LENGTH = 14;

	public Object transactionId;
	public Integer sessionId;
	public int level;
	public int attempt;
	public int limit;
	public int length;
	public int continuation;
	private final Transaction transaction;
	private EventListener2 listener;
	private boolean cancelled;
	private boolean complete;

	/**
	 * An empty frame for reading headers off the stream.
	 */
	public Frame2()
	{
		transaction = null;
	}

	public Frame2(Transaction transaction, byte sessionId, int level, int attempt, int limit)
	{
		this.transaction = transaction;
		// The same boxed id serves as transaction id.
		this.sessionId = new Integer(sessionId);
		this.transactionId = this.sessionId;
		this.level = level;
		this.attempt = attempt;
		this.limit = limit;
	}

	public final Transaction getTransaction()
	{
		return transaction;
	}

	/**
	 * Writes the frame in one piece, so frames of several threads never interleave. A non-null
	 * listener receives the responses from now on.
	 */
	public final void send(EventListener2 listener, OutputStream out) throws IOException
	{
		synchronized (this)
		{
			// A null listener keeps the one already set, so sending again does not lose it.
			if (listener != null)
				this.listener = listener;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(256);
		DataOutputStream body = new DataOutputStream(bytes);
		// A cancel (attempt 0) or an empty transaction sends the header alone, length 14.
		if (transaction != null && transaction.size() > 0 && attempt != 0)
			transaction.write(body, true);
		body.flush();
		byte[] payload = bytes.toByteArray();
		ByteArrayOutputStream frame = new ByteArrayOutputStream(HEADER_LENGTH + payload.length);
		DataOutputStream header = new DataOutputStream(frame);
		// The length counts the header: a 20-byte body gives 34. It is written as 16 bits, so a
		// frame must stay within 65535 bytes.
		header.writeShort(HEADER_LENGTH + payload.length);
		header.writeByte(sessionId.intValue());
		header.writeByte(level);
		header.writeInt(attempt);
		header.writeInt(limit);
		// Sent frames always carry continuation 0.
		header.writeShort(0);
		header.write(payload);
		header.flush();
		// The frame is built in memory first and written under the stream's lock, so frames of
		// several threads never interleave.
		synchronized (out)
		{
			frame.writeTo(out);
			out.flush();
		}
	}

	public final void readHeader(InputStream in) throws IOException
	{
		DataInputStream data = new DataInputStream(in);
		// Read unsigned, 0 to 65535; below 14 the body length would be negative.
		length = data.readUnsignedShort();
		if (length < HEADER_LENGTH)
			throw new InvalidLengthException("Frame length " + length + " is shorter than its header");
		// Read signed like the byte passed to the constructor, so an id such as 200 comes back as
		// the same value both ways.
		sessionId = new Integer(data.readByte());
		transactionId = sessionId;
		level = data.readUnsignedByte();
		attempt = data.readInt();
		limit = data.readInt();
		continuation = data.readUnsignedShort();
	}

	/**
	 * Takes the length and continuation of a response header read by another frame.
	 */
	public final void copyHeader(Frame2 header)
	{
		length = header.length;
		continuation = header.continuation;
	}

	/**
	 * Reads the body of the response whose header was copied in, fills the transaction's entries,
	 * and hands the response to the listener on the event dispatch thread. The whole body is
	 * consumed even when it cannot be decoded; the listener then gets a nonzero status.
	 *
	 * @return the response's transaction status, or -1 when the body could not be decoded
	 */
	public final short readBody(DataInputStream in) throws IOException
	{
		// Relies on a length set by readHeader or copyHeader; length 14 gives an empty body.
		byte[] body = new byte[length - HEADER_LENGTH];
		// The whole body is read before decoding, so a failed decode still leaves the stream at
		// the next header.
		in.readFully(body);
		short status;
		int eventStatus;
		if (body.length == 0 || transaction == null)
		{
			status = 0;
			eventStatus = 0;
		}
		else
		{
			try
			{
				// Locked while filled, so other threads never see the transaction half-read.
				synchronized (transaction)
				{
					transaction.read(new DataInputStream(new ByteArrayInputStream(body)), true);
					status = transaction.status;
				}
				eventStatus = 0;
			}
			catch (IOException e)
			{
				System.out.println("Response to " + this + " could not be decoded: " + e.getMessage());
				status = -1;
				eventStatus = 1;
			}
		}
		// Continuation 0 marks the last response; isComplete is true from here on.
		if (continuation == 0)
		{
			synchronized (this)
			{
				complete = true;
			}
		}
		deliver(eventStatus);
		return status;
	}

	private void deliver(int eventStatus)
	{
		final EventListener2 target;
		synchronized (this)
		{
			// After prepare nothing is delivered, though the body has still been read.
			if (cancelled)
				return;
			target = listener;
		}
		if (target == null)
			return;
		final EventInfo event = new EventInfo(this, eventStatus);
		// On the event dispatch thread the listener is called directly, because invokeAndWait
		// throws when called from that thread.
		if (EventQueue.isDispatchThread())
		{
			target.onResponse(event);
			return;
		}
		try
		{
			// Waits, so the next response is not delivered before the listener has handled this
			// one.
			EventQueue.invokeAndWait(new Runnable()
			{
				public final void run()
				{
					target.onResponse(event);
				}
			});
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e)
		{
			e.getCause().printStackTrace();
		}
	}

	/**
	 * Readies the frame to be withdrawn: later responses are no longer handed to its listener.
	 */
	public final synchronized void prepare()
	{
		cancelled = true;
	}

	/**
	 * True once the terminal has sent the last response of this session, so nothing is left to
	 * withdraw.
	 */
	public final synchronized boolean isComplete()
	{
		return complete;
	}

	public String toString()
	{
		return "Frame[session " + sessionId + ", type " + level + ", " + transaction + "]";
	}
}
