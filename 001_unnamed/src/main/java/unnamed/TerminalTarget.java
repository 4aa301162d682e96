package unnamed;

/**
 * The terminal type model: the module the terminal reports it is (module type, output type, module
 * name and whether its ports are enabled), read by the handler task on each load, and the chassis
 * variant that the module name names. Until the name is read, or when it names no known variant,
 * the four-slot chassis is assumed.
 */
public class TerminalTarget extends BaseModel implements DeviceSource, SubModel
{
	private TransactionalTask handler;
	private ModuleType moduleType = ModuleType.DEFAULT;
	private OutputType outputType;
	private String moduleName;
	private boolean enabled;

	/**
	 * Only these variants can be found from a module name; FOUR_SLOT is also the fallback.
	 */
	private static final BuilderOptions[] variants = {
		BuilderOptions.FOUR_SLOT, BuilderOptions.TEN_SLOT, BuilderOptions.THREE_SLOT, BuilderOptions.FOUR_SLOT_SINGLE_ODU
	};

	public TerminalTarget(Context context)
	{
		super(context);
	}

	public final synchronized void setHandler(TransactionalTask handler)
	{
		this.handler = handler;
	}

	/**
	 * Asks the handler to read the terminal module; the values arrive through the setters.
	 */
	public void load()
	{
		TransactionalTask task;
		synchronized (this)
		{
			// The handler is read under the lock and rolled back outside it.
			task = handler;
		}
		if (task != null)
			task.rollback();
		super.load();
	}

	public final void setModuleType(ModuleType type)
	{
		synchronized (this)
		{
			// Each setter fires even when the value is unchanged.
			moduleType = type;
		}
		fireChanged();
	}

	public final void setOutputType(OutputType type)
	{
		synchronized (this)
		{
			outputType = type;
		}
		fireChanged();
	}

	public final void setModuleName(String name)
	{
		synchronized (this)
		{
			moduleName = name;
		}
		fireChanged();
	}

	public final void setEnabled(boolean enabled)
	{
		synchronized (this)
		{
			this.enabled = enabled;
		}
		fireChanged();
	}

	/**
	 * The terminal module has been read and the manager can talk to the terminal.
	 */
	public final boolean isConnected()
	{
		// The module must be read and the manager ready; either alone is not enough.
		return isAvailable() && isReady();
	}

	/**
	 * The terminal reports its module enabled, which opens the privileged settings.
	 */
	public final synchronized boolean isPrivileged()
	{
		return enabled;
	}

	public final synchronized BuilderOptions getGroup()
	{
		// A module name that is null before the first read gives FOUR_SLOT.
		return chassisOf(moduleName);
	}

	/**
	 * The chassis variant whose name the module name is, compared ignoring case.
	 */
	public static BuilderOptions chassisOf(String moduleName)
	{
		if (moduleName != null)
			for (int i = 0; i < variants.length; i++)
				if (variants[i].displayName.equalsIgnoreCase(moduleName.trim()))
					return variants[i];
		return BuilderOptions.FOUR_SLOT;
	}

	/**
	 * getModel and getTarget both give the same variant as getGroup.
	 */
	public final BuilderOptions getModel()
	{
		return getGroup();
	}

	public final BuilderOptions getTarget()
	{
		return getGroup();
	}
}
