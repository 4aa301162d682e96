/*
 * Holds a named link between two circuit points and a descriptor that may be null. Ends are
 * ordered, so swapping start and end gives an unequal object. equals and hashCode both use name,
 * start, end and descriptor, so equal objects hash alike.
 */
package unnamed;

/**
 * A named connection between two circuit points together with the descriptor it carries, in a
 * form that sets can compare: two are equal when name, points and descriptor are equal.
 */
public class CircuitComparable
{
	public final String name;
	public final CircuitPoint startPoint;
	public final CircuitPoint endPoint;
	private final Object descriptor;

	public CircuitComparable(String name, CircuitPoint startPoint, CircuitPoint endPoint, Object descriptor)
	{
		Preconditions.checkNotNull(name, startPoint, endPoint);
		this.name = name;
		this.startPoint = startPoint;
		this.endPoint = endPoint;
		this.descriptor = descriptor;
	}

	public final Object getDescriptor()
	{
		return descriptor;
	}

	public final CircuitPoint getFirstEnd()
	{
		return startPoint;
	}

	public final CircuitPoint getSecondEnd()
	{
		return endPoint;
	}

	public final boolean hasEnd(CircuitPoint point)
	{
		// Order does not matter here, unlike in equals: either end may match the given point.
		return startPoint.equals(point) || endPoint.equals(point);
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (!(o instanceof CircuitComparable))
			return false;
		CircuitComparable other = (CircuitComparable) o;
		// A null descriptor equals only another null descriptor.
		return name.equals(other.name) && startPoint.equals(other.startPoint) && endPoint.equals(other.endPoint)
				&& (descriptor == null ? other.descriptor == null : descriptor.equals(other.descriptor));
	}

	public int hashCode()
	{
		int result = name.hashCode();
		result = 31 * result + startPoint.hashCode();
		result = 31 * result + endPoint.hashCode();
		// A null descriptor adds 0, which matches the null case in equals.
		return 31 * result + (descriptor == null ? 0 : descriptor.hashCode());
	}

	public String toString()
	{
		return name + " [" + startPoint.getName() + " - " + endPoint.getName() + "]";
	}
}
