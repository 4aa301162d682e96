package unnamed;

/**
 * The access rights of the session: changes that need them may be made while security is not in
 * force, or while the user is logged on with access granted. It follows the log-on and security
 * models.
 */
public class SecurityAccessRights extends BaseModel implements SessionState
{
	private final DeviceProfile login;
	private final SecuritySettings security;

	public SecurityAccessRights(DeviceProfile login, SecuritySettings security, Context context)
	{
		super(context);
		Preconditions.checkNotNull(login, security);
		this.login = login;
		this.security = security;
		register(login);
		register(security);
	}

	public final boolean isOpen()
	{
		if (!security.isLoaded())
			return false;
		return !security.isEnabled() || login.getAccess() == AccessResult.GRANTED;
	}

	/**
	 * The access level of the user logged on, 0 when none is.
	 */
	public final int getLevel()
	{
		return login.getAccess() == AccessResult.GRANTED ? login.getLevel() : 0;
	}
}
