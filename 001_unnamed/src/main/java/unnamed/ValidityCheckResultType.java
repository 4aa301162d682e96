package unnamed;

/**
 * The kind of a failed validity check, such as a setting that is incompatible with the terminal.
 * Renderers install one icon per kind and show it beside a value whose check failed that way.
 * Each kind is a single shared instance.
 */
public class ValidityCheckResultType
{
	private final String name;

	/**
	 * equals and hashCode are Object's, so two types with the same name are still different kinds.
	 */
	public ValidityCheckResultType(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
