package unnamed;

import wmt.common.framework.EventOID;

/**
 * The event OIDs that belong to one card type: two inclusive ranges, each given by its first and
 * last OID in dotted form (for a RAC, 1.3 to 1.3.999 and 2.3 to 2.3.999). Equal ranges compare
 * equal, so components that carry them can be compared and hashed.
 */
public final class EventOidRange
{
	public final EventOID firstStart;
	public final EventOID firstEnd;
	public final EventOID secondStart;
	public final EventOID secondEnd;

	public EventOidRange(String firstStart, String firstEnd, String secondStart, String secondEnd)
	{
		// Bounds are kept as given; nothing checks that a start comes before its end.
		this.firstStart = new EventOID(firstStart);
		this.firstEnd = new EventOID(firstEnd);
		this.secondStart = new EventOID(secondStart);
		this.secondEnd = new EventOID(secondEnd);
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (!(o instanceof EventOidRange))
			return false;
		EventOidRange other = (EventOidRange)o;
		// All four bounds must match. None is null, since the constructor always builds them.
		return firstStart.equals(other.firstStart) && firstEnd.equals(other.firstEnd)
			&& secondStart.equals(other.secondStart) && secondEnd.equals(other.secondEnd);
	}

	public int hashCode()
	{
		// Uses the same four fields as equals, so equal ranges hash alike.
		int result = firstStart.hashCode();
		result = 29 * result + firstEnd.hashCode();
		result = 29 * result + secondStart.hashCode();
		result = 29 * result + secondEnd.hashCode();
		return result;
	}

	public String toString()
	{
		return firstStart + "-" + firstEnd + ", " + secondStart + "-" + secondEnd;
	}
}
