package unnamed;

import wmt.common.framework.EventOID;

/**
 * One entry of an event catalogue: the event's OID, display name, index within its catalogue and
 * severity.
 */
public class EventDefinition
{
	public final EventOID typeId;
	public final EventOID oid;
	public final String name;
	public final int index;
	public final Severity severity;
	public final Object detail;

	public EventDefinition(EventOID oid, String name, int index, Severity severity, Object detail)
	{
		this.typeId = oid;
		this.oid = oid;
		this.name = name;
		this.index = index;
		this.severity = severity;
		this.detail = detail;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof EventDefinition))
			return false;
		EventDefinition other = (EventDefinition) obj;
		return oid.equals(other.oid) && index == other.index && name.equals(other.name);
	}

	public int hashCode()
	{
		return oid.hashCode();
	}

	public String toString()
	{
		return name + " (" + oid + ")";
	}
}
