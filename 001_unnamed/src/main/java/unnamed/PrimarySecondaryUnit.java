package unnamed;

/**
 * The unit protection model: a {@link UnitProtectionModel} built from the protection model, the unit address
 * sensor and the terminal type, with its configuration read through the handler, and the
 * addresses of this unit and its partner for the protection page.
 */
public class PrimarySecondaryUnit extends UnitProtectionModel
{
	private final ConfigNode node;

	public PrimarySecondaryUnit(Context context, ConfigNode node, Controller2 protection, PollingTimer timer, TerminalTarget terminal)
	{
		// Each cast throws ClassCastException when its argument is not of the type the base model
		// needs.
		super(context, node, (ProtectionSetting)protection, (UnitStatus)timer, (DeviceSource)terminal);
		this.node = node;
	}

	public final void setHandler(ConfigSource handler)
	{
		setDataSource(handler);
	}

	public final void setProtection(ProtectionType type)
	{
		setProtectionType(type);
	}

	/**
	 * Adds a listener for this model's changes; adding it again keeps a single registration.
	 */
	public final void addStatusListener(ModelListener listener)
	{
		removeListener(listener);
		addListener(listener);
	}

	public final IPv4Address getLocalAddress()
	{
		return node.getAddress();
	}

	/**
	 * The partner's address, or null while this unit has no role.
	 */
	public final IPv4Address getPartnerAddress()
	{
		// While the unit is inactive the remote address is never asked for.
		return isUnitActive() ? selectRemoteAddress() : null;
	}
}
