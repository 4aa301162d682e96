package unnamed;

/**
 * The user model of the security page: sets the password of a user role on the terminal through
 * the poller, and tells its listeners once the terminal has answered; the terminal refusing the
 * request leaves the password not set.
 */
public class RadioWatcher extends BaseModel implements UserAccount, Controller3
{
	public static final IdentifiedRecord userPasswordRecord = new IdentifiedRecord(10009, "user password", 8);

	private final RadioPoller poller;
	private UserRole role;
	private String password;
	private boolean passwordSet;

	public RadioWatcher(RadioPoller poller, Context context)
	{
		super(context);
		Preconditions.checkNotNull(poller);
		this.poller = poller;
	}

	public final void setPassword(UserRole role, String password)
	{
		Preconditions.checkNotNull(role, password);
		// Role and password change together under the lock so fillRequest never pairs one role
		// with another role's password; passwordSet stays false until the terminal answers.
		synchronized (this)
		{
			this.role = role;
			this.password = password;
			passwordSet = false;
		}
		poller.setOwner(this);
		poller.activate();
	}

	public final synchronized boolean isPasswordSet()
	{
		return passwordSet;
	}

	public final void fillRequest(Transaction request)
	{
		UserRole user;
		String secret;
		// Copies are taken under the lock and the request is built outside it.
		synchronized (this)
		{
			user = role;
			secret = password;
		}
		// The user record goes first, then the password, both at the empty address.
		OctetStringValue name = new OctetStringValue(PortContext.ENABLED, DeviceProfile.userRecord, new Address());
		name.data = user.label.getBytes();
		request.addEntry(name);
		OctetStringValue value = new OctetStringValue(PortContext.ENABLED, userPasswordRecord, new Address());
		value.data = secret.getBytes();
		request.addEntry(value);
	}

	/**
	 * The terminal refused the new password.
	 */
	public final void onResponse(Transaction response)
	{
		// Any response with data counts as a refusal; only onNoData counts as set.
		finish(false);
	}

	public final void onNoData()
	{
		finish(true);
	}

	private void finish(boolean set)
	{
		synchronized (this)
		{
			passwordSet = set;
			// The password is not kept after either answer; setPassword must be called again
			// before another request.
			password = null;
		}
		// Listeners are told outside the lock.
		fireChanged();
	}
}
