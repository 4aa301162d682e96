package unnamed;

/**
 * The protection model: the protection type configured on the terminal, read and written through
 * its handler. It depends on the physical components and the terminal type, and is changed when
 * a new type is set.
 */
public class Controller2 extends StatefulModel
	implements ProtectionSetting, SettingsController, ModelSource, SubModel, ComponentRef
{
	private ProtectionType type = ProtectionType.nonProtected;
	private int primarySlot;

	public Controller2(Context context, PhysicalComponents physical, TerminalTarget terminal)
	{
		super(context);
		// Both must be non-null; they become dependencies of this model.
		Preconditions.checkNotNull(physical, terminal);
		addDependency(physical);
		addDependency(terminal);
	}

	public final void setHandler(ConfigSource handler)
	{
		setDataSource(handler);
	}

	public final synchronized ProtectionType getType()
	{
		return type;
	}

	/**
	 * Stores the type; only an actual change marks the model changed.
	 */
	public final void setType(ProtectionType type)
	{
		Preconditions.checkNotNull(type);
		// The compare and the store share the lock, but reloadData is called after the lock is
		// released.
		synchronized (this)
		{
			if (this.type == type)
			{
				return;
			}
			this.type = type;
		}
		reloadData(true);
	}

	/**
	 * The slot of a protected pair's primary card; 0, or a slot of no pair, leaves the pair's first
	 * slot primary.
	 */
	public final synchronized int getPrimarySlot()
	{
		return primarySlot;
	}

	/**
	 * Any int is stored as given; an unchanged slot returns without reloading, like setType.
	 */
	public final void setPrimarySlot(int slot)
	{
		synchronized (this)
		{
			if (primarySlot == slot)
			{
				return;
			}
			primarySlot = slot;
		}
		reloadData(true);
	}

	/**
	 * Same value as getType, read under the same lock.
	 */
	public final ProtectionType getProtectionType()
	{
		return getType();
	}
}
