package unnamed;

/**
 * The user roles of the terminal whose passwords can be changed. The label names the role to the
 * user.
 */
public final class UserRole
{
	public static final UserRole ADMIN = new UserRole("Admin");
	public static final UserRole ENGINEER = new UserRole("Engineer");
	public static final UserRole OPERATOR = new UserRole("Operator");

	public final String label;

	/**
	 * Private, so the three constants are the only roles and comparing by identity is enough.
	 */
	private UserRole(String label)
	{
		this.label = label;
	}

	public String toString()
	{
		return label;
	}
}
