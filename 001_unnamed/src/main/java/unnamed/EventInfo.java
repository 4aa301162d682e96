package unnamed;

import java.util.EventObject;

/**
 * One response delivered for a request frame. The source is the frame, whose transaction holds the
 * entries read from the response. A status of 0 means the response was read intact; any other
 * value means its contents could not be decoded.
 */
public class EventInfo extends EventObject
{
	public final int status;
	public final int code;
	public final int type;

	public EventInfo(Frame2 source, int status)
	{
		super(source);
		this.status = status;
		// code and type always equal status.
		this.code = status;
		this.type = status;
	}

	public final Transaction getTransaction()
	{
		return ((Frame2) getSource()).getTransaction();
	}

	public final Transaction getMessage()
	{
		// getMessage is the same as getTransaction.
		return getTransaction();
	}
}
