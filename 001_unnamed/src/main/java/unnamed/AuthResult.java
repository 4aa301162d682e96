package unnamed;

/**
 * The user names that the terminal accepts at log-in. A name that matches none gives UNKNOWN.
 */
public final class AuthResult
{
	public static final AuthResult ADMIN = new AuthResult("admin");
	public static final AuthResult ENGINEER = new AuthResult("engineer");
	public static final AuthResult OPERATOR = new AuthResult("operator");
	public static final AuthResult UNKNOWN = new AuthResult("");

	/**
	 * UNKNOWN is not in this list, so no name can match it.
	 */
	private static final AuthResult[] NAMED = { ADMIN, ENGINEER, OPERATOR };

	public final String value;

	private AuthResult(String value)
	{
		this.value = value;
	}

	/**
	 * The user with this name, ignoring case and surrounding blanks; UNKNOWN for any other name.
	 */
	public static AuthResult fromName(String name)
	{
		if (name == null)
			return UNKNOWN;
		// For example, " Admin " gives ADMIN, and "guest" gives UNKNOWN.
		String trimmed = name.trim();
		for (int i = 0; i < NAMED.length; i++)
			if (NAMED[i].value.equalsIgnoreCase(trimmed))
				return NAMED[i];
		return UNKNOWN;
	}

	public String toString()
	{
		return value;
	}
}
