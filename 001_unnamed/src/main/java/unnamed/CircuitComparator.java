package unnamed;

import java.util.Comparator;

// Provides a table sort routine for the Circuit Monitor.
// Sort order is circuit start point, end point, and then name.
public final class CircuitComparator
	implements Comparator
{
	/**
	 * Both arguments are cast to CircuitComparable, so sorting a list with any other element type
	 * throws ClassCastException.
	 */
	public int compare(Object obj, Object obj1)
	{
		int i = 0;
		// Only the points' sort keys and the name take part, so two circuits differing only in
		// descriptor compare as 0 while CircuitComparable.equals calls them different.
		CircuitComparable cmpCircuit1 = (CircuitComparable)obj;
		CircuitComparable cmpCircuit2 = (CircuitComparable)obj1;

		//Compare the two circuits by start point and then end point.
		//If that is not satisfied then compare their names.
		if ((i = comparePoints(cmpCircuit1.startPoint, cmpCircuit2.startPoint)) != 0)
		{
			return i;
		}

		if ((i = comparePoints(cmpCircuit1.endPoint, cmpCircuit2.endPoint)) != 0)
		{
			return i;
		}

		if ((i = comparePoints(cmpCircuit1.endPoint, cmpCircuit2.endPoint)) != 0)
		{
			return i;
		}

		// The last tie-breaker is the natural ordering of the names.
		i = cmpCircuit1.name.compareTo(cmpCircuit2.name);
		return i;
	}

	private CircuitComparator() 
	{
	}

// Compares two passed Circuit points for sorting.
// @param cmpPointA The first point to compare against.
// @param cmpPointB The point used to compare against cmpPointA.
//
// @return result of comparing the sort keys of the two points.
	private static int comparePoints(CircuitPoint cmpPointA, CircuitPoint cmpPointB)
	{
		// Points are ordered only by their sort keys; a null point throws NullPointerException.
		int i = cmpPointA.getSortKey().compareTo(cmpPointB.getSortKey());
		return i;
	}

	/**
	 * The marker is not used; it only selects this constructor.
	 */
	public CircuitComparator(CircuitMonitorMarker marker)
	{
		this();
	}
}
