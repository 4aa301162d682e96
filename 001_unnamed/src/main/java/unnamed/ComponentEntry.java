package unnamed;

/**
 * One component of a settings document: where it sits and the versions in its active and
 * inactive banks.
 */
public final class ComponentEntry
{
	public final PhysicalLocation location;
	public final ValueSet active;
	public final ValueSet inactive;

	public ComponentEntry(PhysicalLocation location, ValueSet active, ValueSet inactive)
	{
		this.location = location;
		this.active = active;
		this.inactive = inactive;
	}

	public String toString()
	{
		// location must not be null here; a null bank prints as "null".
		return location.name + ": active " + active + "; inactive " + inactive;
	}
}
