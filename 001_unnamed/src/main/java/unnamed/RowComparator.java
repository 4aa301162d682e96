package unnamed;

import java.util.Comparator;

/**
 * Orders the circuits of the loopback table by name, ignoring case, then by start pole and port.
 */
final class RowComparator implements Comparator
{
	/**
	 * Neither argument is used; the order depends only on the circuits.
	 */
	RowComparator(LoopbackCircuitPanel panel, Object unused)
	{
	}

	public int compare(Object a, Object b)
	{
		Wire first = (Wire)a;
		Wire second = (Wire)b;
		int result = String.CASE_INSENSITIVE_ORDER.compare(first.label, second.label);
		if (result != 0)
		{
			return result;
		}
		// String.valueOf lets a null start pole compare as the text "null" instead of throwing.
		result = String.valueOf(first.startNode).compareTo(String.valueOf(second.startNode));
		if (result != 0)
		{
			return result;
		}
		// Ascending by start port.
		return first.startIndex - second.startIndex;
	}
}
