package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of values written to the terminal in one transaction, started by RequestHub.request.
 * submit adds a value with the callback to tell once the write is answered; complete sends the
 * group. On the answer each submitted callback is told, then the hub's callback.
 */
public final class PendingRequest
{
	private final RequestHub hub;
	private final Callback2 callback;
	private final List keys = new ArrayList();
	private final List values = new ArrayList();
	private final List callbacks = new ArrayList();

	/**
	 * Package-private, so only code in this package can start a group.
	 */
	PendingRequest(RequestHub hub, Callback2 callback)
	{
		this.hub = hub;
		this.callback = callback;
	}

	/**
	 * Keys, values and callbacks sit at matching indices in their three lists, and complete
	 * depends on that.
	 */
	public final void submit(ValueKey key, Object value, UpdateCallback callback)
	{
		keys.add(key);
		values.add(value);
		callbacks.add(callback);
	}

	public final void complete()
	{
		Transaction transaction = new Transaction();
		for (int i = 0; i < keys.size(); i++)
		{
			ValueKey key = (ValueKey)keys.get(i);
			ProtocolObject entry = EventFactory.createEntry(key.getSource(), key.getIndex(), key.getEntry());
			entry.setValue(values.get(i));
			transaction.addEntry(entry);
		}
		// The callbacks are copied now, so a submit after complete is not told of this answer.
		final Object[] told = callbacks.toArray();
		RequestHub.getDispatcher(hub).subscribe(new EventListener2()
		{
			public void onResponse(EventInfo event)
			{
				// Callbacks are told in submit order, and the hub's callback goes last.
				for (int i = 0; i < told.length; i++)
					((UpdateCallback)told[i]).onUpdate();
				callback.call();
			}
		}, transaction, Span.single(RequestType.GSET));
	}
}
