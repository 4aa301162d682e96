package unnamed;

/**
 * The alarm I/O configuration of the plug-in: whether each port is used as an input (1) or an
 * output (2), as the updater reads it; a change is written back when the model is applied. The
 * ports are those of the port capabilities, and the status sensor gives their live state.
 */
public class AlarmIoModel extends HandledModel
{
	private final AlarmIoPortCapabilities capabilities;
	private final EntryListModel status;
	/**
	 * Empty until loaded; a port without a byte reads as input.
	 */
	private byte[] directions = new byte[0];

	public AlarmIoModel(AlarmIoPortCapabilities capabilities, EntryListModel status, Context context)
	{
		super(context);
		Preconditions.checkNotNull(capabilities, status);
		this.capabilities = capabilities;
		this.status = status;
		register(capabilities);
		register(status);
	}

	public final void setUpdater(AlarmIoModelTask updater)
	{
		setHandler(updater);
	}

	public final int getPortCount()
	{
		return capabilities.getPortCount();
	}

	public final boolean canBe(int port, int direction)
	{
		return capabilities.canBe(port, direction);
	}

	public final synchronized int getDirection(int port)
	{
		// A port past the bytes read, or a negative one, reports input.
		return port >= 0 && port < directions.length ? directions[port] : AlarmIoPortCapabilities.INPUT;
	}

	/**
	 * Sets the port's direction; a direction the port cannot take is refused.
	 */
	public final void setDirection(int port, int direction)
	{
		// Checked before the lock. It also refuses any port outside the capability count, so the
		// port always fits the grown array below.
		if (!capabilities.canBe(port, direction))
			throw new IllegalArgumentException("Port " + (port + 1) + " cannot be set to " + direction);
		synchronized (this)
		{
			if (getDirection(port) == direction)
				return;
			if (port >= directions.length)
			{
				// Grows to the full port count, with new ports set to input, the direction
				// getDirection already reported for them. For example, 2 bytes read, 4 ports, port
				// 3 set to output gives [d0, d1, 1, 2].
				byte[] grown = new byte[getPortCount()];
				System.arraycopy(directions, 0, grown, 0, directions.length);
				for (int i = directions.length; i < grown.length; i++)
					grown[i] = (byte)AlarmIoPortCapabilities.INPUT;
				directions = grown;
			}
			directions[port] = (byte)direction;
		}
		reloadData(true);
	}

	public final synchronized byte[] getDirections()
	{
		// A copy, so a caller cannot change the directions without an edit.
		return (byte[])directions.clone();
	}

	public final void load(byte[] value)
	{
		synchronized (this)
		{
			// Null means no port has a direction read. The bytes are copied, so later changes to
			// value do not reach the model.
			directions = value == null ? new byte[0] : (byte[])value.clone();
		}
		reloadData(false);
	}

	/**
	 * The live state of the port as the status sensor reports it, or null before it has.
	 */
	public final ListValue getState(int port)
	{
		// A port the status sensor has not yet reported gives null.
		return port < status.size() ? status.getItemValue(port) : null;
	}
}
