package unnamed;

/**
 * Resets modules of the terminal: a module is selected, and a requested reset is sent to it
 * through the poller when the session has the access rights. The reset is pending until the
 * terminal answers; a refusal fails it, and a refusal with status 2 (no such object) means the
 * module does not support a software reset.
 */
public class ResetController extends BaseModel implements ModuleModel, StateListener, Controller3
{
	/**
	 * The status of a refusal meaning no such object.
	 */
	private static final int NO_SUCH_OBJECT = 2;

	private final RadioPoller poller;
	private final SecurityAccessRights rights;
	private NodeEntry selected;
	private NodeEntry resetting;
	private boolean pending;
	private boolean failed;
	private boolean unsupported;

	public ResetController(RadioPoller poller, SecurityAccessRights rights, Context context)
	{
		super(context);
		Preconditions.checkNotNull(poller, rights);
		this.poller = poller;
		this.rights = rights;
		// Registered so that changes to the access rights reach onChange.
		register(rights);
	}

	/**
	 * Both open access rights and a current session are needed.
	 */
	public final boolean isReady()
	{
		return rights.isOpen() && ConnectionManager.getInstance().getCurrentSession() != null;
	}

	public final void select(NodeEntry module)
	{
		synchronized (this)
		{
			selected = module;
		}
		fireChanged();
	}

	public final synchronized NodeEntry getSelected()
	{
		return selected;
	}

	public final void requestSave(NodeEntry module)
	{
		Preconditions.checkNotNull(module);
		// The old failure and unsupported flags are cleared before the readiness check, so they
		// never outlive a new request.
		synchronized (this)
		{
			resetting = module;
			pending = true;
			failed = false;
			unsupported = false;
		}
		// Without access rights or a session the request fails at once and the poller is not
		// started.
		if (!isReady())
		{
			synchronized (this)
			{
				pending = false;
				failed = true;
			}
			fireChanged();
			return;
		}
		// The owner is set before activating, so fillRequest and the answer come to this
		// controller.
		poller.setOwner(this);
		poller.activate();
		fireChanged();
	}

	public final synchronized boolean isPending()
	{
		return pending;
	}

	public final synchronized boolean hasFailed()
	{
		return failed;
	}

	public final synchronized boolean isResetUnsupported()
	{
		return unsupported;
	}

	public final void fillRequest(Transaction request)
	{
		NodeEntry module;
		synchronized (this)
		{
			module = resetting;
		}
		PhysicalLocation location = module.getLocation();
		// A module that is not in a slot is addressed as row 0.
		int row = location.kind == CardCategory.SLOT ? location.index : 0;
		IntegerDataObject reset = new IntegerDataObject(PortContext.ENABLED, CapabilityCode.RESET_REQUEST, new Address(row));
		reset.value = 1;
		request.addEntry(reset);
	}

	/**
	 * Any answer to the reset is taken as a refusal. The status decides only whether the refusal
	 * means there is no software reset.
	 */
	public final void onResponse(Transaction response)
	{
		synchronized (this)
		{
			pending = false;
			failed = true;
			unsupported = response.hasStatus(NO_SUCH_OBJECT);
		}
		fireChanged();
	}

	/**
	 * Having no answer data counts as success.
	 */
	public final void onNoData()
	{
		synchronized (this)
		{
			pending = false;
			failed = false;
		}
		fireChanged();
	}

	/**
	 * The access rights changed.
	 */
	public final void onChange()
	{
		fireChanged();
	}
}
