package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The terminal's IP settings: the address and mask of each interface of the interface list, and
 * the priority level of each port under the current port mode. The handler reads them from the
 * terminal on each load and fills them in through the setters; an address or mask not yet read is
 * 0.0.0.0.
 */
public class PortSettings extends BaseModel implements PortSettingsModel, CircuitInterface
{
	/**
	 * Returned for an interface with nothing stored and for a null interface, so the getters never
	 * return null.
	 */
	private static final IpAddress UNSET = new IpAddress("0.0.0.0");

	private final InterfaceList interfaces;
	/**
	 * Both maps are keyed by interface type rather than by interface, and are guarded by this
	 * object's lock.
	 */
	private final Map addresses = new HashMap();
	private final Map masks = new HashMap();
	private TransactionalTask handler;
	private PortModeSet mode;
	private PriorityLevel[] priorities = new PriorityLevel[0];

	public PortSettings(Context context, InterfaceList interfaces)
	{
		super(context);
		this.interfaces = interfaces;
		register(interfaces);
	}

	public final synchronized void setHandler(TransactionalTask handler)
	{
		this.handler = handler;
	}

	/**
	 * Asks the handler to read the settings; the values arrive through the setters.
	 */
	public void load()
	{
		TransactionalTask task;
		// The handler is read under the lock but called outside it, so the lock is not held while
		// the handler works and its setter calls can take it.
		synchronized (this)
		{
			task = handler;
		}
		if (task != null)
			task.rollback();
		super.load();
	}

	/**
	 * Writes the settings to the terminal through the handler.
	 */
	public void apply()
	{
		TransactionalTask task;
		synchronized (this)
		{
			task = handler;
		}
		if (task != null)
			task.commit();
		super.apply();
	}

	public final NetworkInterface[] getAllInterfaces()
	{
		return interfaces.getInterfaces();
	}

	public final NetworkInterface getByType(InterfaceType type)
	{
		return interfaces.find(type);
	}

	public final synchronized IpAddress getAddress(NetworkInterface networkInterface)
	{
		IpAddress address = networkInterface == null ? null : (IpAddress)addresses.get(networkInterface.getType());
		return address == null ? UNSET : address;
	}

	public final NetworkInterface findForScope(InterfaceType scope)
	{
		return getByType(scope);
	}

	public final IPv4Address toAddress(NetworkInterface networkInterface)
	{
		return getAddress(networkInterface);
	}

	public final NetworkInterface findByAddress(IPv4Address address)
	{
		NetworkInterface[] all = getAllInterfaces();
		for (int i = 0; i < all.length; i++)
		{
			// The first interface in list order whose address equals the argument wins.
			if (getAddress(all[i]).equals(address))
				return all[i];
		}
		return null;
	}

	public final synchronized IpAddress getMask(NetworkInterface networkInterface)
	{
		IpAddress mask = networkInterface == null ? null : (IpAddress)masks.get(networkInterface.getType());
		return mask == null ? UNSET : mask;
	}

	public final void setAddress(InterfaceType type, IpAddress address)
	{
		synchronized (this)
		{
			addresses.put(type, address);
		}
		// Listeners are told after the lock is released, so a listener that reads the settings
		// back does not run under it.
		fireChanged();
	}

	public final void setMask(InterfaceType type, IpAddress mask)
	{
		synchronized (this)
		{
			masks.put(type, mask);
		}
		fireChanged();
	}

	/**
	 * Sets the port mode, which decides how many ports have a priority.
	 */
	public final synchronized void setMode(PortModeSet mode)
	{
		this.mode = mode;
	}

	public final synchronized PriorityLevel[] getPriorities()
	{
		// A copy, so callers cannot change the stored levels.
		return (PriorityLevel[])priorities.clone();
	}

	/**
	 * Fails when the count does not match the port mode.
	 */
	public final void setPriorities(PriorityLevel[] priorities) throws ConfigException
	{
		synchronized (this)
		{
			// With no mode set yet, any count is accepted.
			if (mode != null && priorities.length != mode.portCount)
				throw new ConfigException("Expected " + mode.portCount + " priorities, got " + priorities.length);
			// Stored as a copy; later changes to the caller's array do not reach the model.
			this.priorities = (PriorityLevel[])priorities.clone();
		}
		fireChanged();
	}
}
