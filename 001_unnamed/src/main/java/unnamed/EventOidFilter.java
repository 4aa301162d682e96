package unnamed;

import wmt.common.framework.EventOID;

/**
 * Event table filter that lets through only the entries of one event type id. With no id set
 * nothing passes. Setting another id tells the filter's listeners to filter again.
 */
public final class EventOidFilter extends AbstractEventSource
{
	private EventOID oid = null;

	public EventOidFilter(String name)
	{
		super(name);
	}

	public final void setOid(EventOID oid)
	{
		synchronized (this)
		{
			// Setting the same id again, or null twice, fires nothing.
			if (this.oid == null ? oid == null : this.oid.equals(oid))
				return;
			this.oid = oid;
		}
		// Listeners are told after the lock is released.
		fireEvent();
	}

	public final synchronized boolean accepts(EntityDefinition entry)
	{
		return oid != null && oid.equals(entry.getTypeId());
	}
}
