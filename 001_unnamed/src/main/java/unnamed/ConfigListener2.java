package unnamed;

/**
 * A commit model: the terminal address that the configuration is committed to, which the
 * sessions connect to, and the session that carries out the commit. Its event handlers are
 * told when the address changes.
 */
public class ConfigListener2 extends ServiceBase implements ModelListener2 {
	private final ListenerList listeners = new ListenerList();
	private AbstractTerminalSession handler;
	private IPv4Address address;

	public ConfigListener2(Context context) {
		super(context);
	}

	public final void addListener(EventHandler listener) {
		listeners.add(listener);
	}

	public final void removeListener(EventHandler listener) {
		listeners.remove(listener);
	}

	/**
	 * The session that saves the configuration on the terminal.
	 */
	public final void setHandler(AbstractTerminalSession handler) {
		this.handler = handler;
	}

	/**
	 * Sets the address the terminal will have once the commit is done.
	 */
	public final void setAddress(IPv4Address address) {
		this.address = address;
		// Listeners are told on every call, even when the address is unchanged or null.
		listeners.fire(new ChangeEvent4(this, getServiceName()));
	}

	/**
	 * The address to connect to for the commit, or null while none has been set.
	 */
	public final IpAddress getPreferredAddress() {
		// A new IpAddress is made from the dotted form on each call.
		return address == null ? null : new IpAddress(address.toDotString());
	}

	public String toString() {
		return "ConfigListener2[" + getServiceName() + ", address=" + address + ", handler=" + handler + "]";
	}
}
