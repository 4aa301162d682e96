package unnamed;

/**
 * Equality, hashing and ordering of logical components. Two components are the same when they
 * are of the same class, carry the same name and sit at the same primary location; they sort by
 * primary location (in the order locations are declared) and then by name.
 */
public final class ComponentIdentity
{
	private ComponentIdentity()
	{
	}

	public static boolean isEqual(LogicalComponent component, Object other)
	{
		if (component == other)
			return true;
		// This tests for the exact class, not instanceof, so a subclass instance never equals an
		// instance of its parent class.
		if (other == null || other.getClass() != component.getClass())
			return false;
		LogicalComponent that = (LogicalComponent) other;
		return component.name.equals(that.name)
				&& component.getPrimaryLocation().equals(that.getPrimaryLocation());
	}

	/**
	 * Taken from the name alone, so that it is consistent with isEqual and can be asked for
	 * before the component's locations are known.
	 */
	public static int hash(LogicalComponent component)
	{
		// A null name hashes to 0.
		return component.name == null ? 0 : component.name.hashCode();
	}

	public static int compare(LogicalComponent component, Object other)
	{
		// other must be a LogicalComponent, or this throws ClassCastException.
		LogicalComponent that = (LogicalComponent) other;
		// Location decides first and the name only breaks ties; both components need a primary
		// location and a name.
		int order = component.getPrimaryLocation().compareTo(that.getPrimaryLocation());
		if (order != 0)
			return order;
		return component.name.compareTo(that.name);
	}
}
