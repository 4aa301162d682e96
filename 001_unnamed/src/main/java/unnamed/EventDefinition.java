package unnamed;

import wmt.common.framework.EventOID;

/**
 * One entry of an event catalogue: the event's OID, display name, index within its catalogue and
 * severity. The type id is the OID below its event tree (7.3 or 7.4), as help topics and module
 * types name events.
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
		this.typeId = belowTree(oid);
		this.oid = oid;
		this.name = name;
		this.index = index;
		this.severity = severity;
		this.detail = detail;
	}

	private static EventOID belowTree(EventOID oid)
	{
		String dots = oid.getDotString();
		int tree = dots.indexOf('.', dots.indexOf('.') + 1);
		return dots.startsWith("7.") && tree > 0 ? new EventOID(dots.substring(tree + 1)) : oid;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof EventDefinition))
			return false;
		EventDefinition other = (EventDefinition) obj;
		// Severity and detail do not affect equality. hashCode uses only the oid, which stays
		// consistent with equals.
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
