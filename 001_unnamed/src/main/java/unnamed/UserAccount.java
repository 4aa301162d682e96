package unnamed;

/**
 * The terminal's user accounts as far as password changes go: setPassword asks the terminal to
 * set the password of a role, and when the account model has heard back it tells its listeners,
 * after which isPasswordSet says whether the change was accepted.
 */
public interface UserAccount
{
	void setPassword(UserRole role, String password);

	boolean isPasswordSet();
}
