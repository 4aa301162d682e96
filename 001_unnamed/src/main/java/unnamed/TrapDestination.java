package unnamed;

/**
 * One trap destination of the terminal: the address and UDP port that event traps go to, the heart
 * beat, the most traps sent to it in a minute, whether it is suspended (no traps sent), whether
 * event changes are notified, and the operation mode. A new destination goes to port 162 with up
 * to 10 traps a minute.
 */
public final class TrapDestination
{
	public final IPv4Address address;
	public final int port;
	public final int heartBeat;
	public final int txLimit;
	public final boolean suspend;
	public final boolean eventNotify;
	public final OperationMode operationMode;

	public TrapDestination()
	{
		// Defaults: any address, port 162, heart beat 0, 10 traps a minute, not suspended, events
		// notified.
		this(IPv4Address.ANY_ADDRESS, 162, 0, 10, false, true, OperationMode.DEFAULT);
	}

	public TrapDestination(IPv4Address address, int port, int heartBeat, int txLimit, boolean suspend, boolean eventNotify, OperationMode operationMode)
	{
		Preconditions.checkNotNull(address, operationMode);
		this.address = address;
		this.port = port;
		this.heartBeat = heartBeat;
		this.txLimit = txLimit;
		this.suspend = suspend;
		this.eventNotify = eventNotify;
		this.operationMode = operationMode;
	}

	/**
	 * The same destination, that is the same address and port.
	 */
	public boolean isSameTarget(TrapDestination other)
	{
		// Ignores every setting, so an edited destination still matches the entry at the same
		// address and port.
		return address.equals(other.address) && port == other.port;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof TrapDestination))
			return false;
		TrapDestination other = (TrapDestination) obj;
		return isSameTarget(other) && heartBeat == other.heartBeat && txLimit == other.txLimit
			&& suspend == other.suspend && eventNotify == other.eventNotify && operationMode == other.operationMode;
	}

	public int hashCode()
	{
		// Only some fields are hashed; equal destinations still hash alike, since equals compares
		// all of them.
		int result = address.hashCode();
		result = 29 * result + port;
		result = 29 * result + txLimit;
		result = 29 * result + (suspend ? 1 : 0);
		return result;
	}

	public String toString()
	{
		// Shows only target and suspension; the other settings are left out.
		return address + ":" + port + (suspend ? " (suspended)" : "");
	}
}
