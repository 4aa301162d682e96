package unnamed;

/**
 * States of a side of a ring, and the values of the lock timer of a side: NORMAL lets the side
 * follow the ring, LOCKED holds it out of service, OFF stands for a timer that is not running.
 */
public final class RingState
{
	public static final RingState INITIAL = new RingState("Initial");
	public static final RingState ONLINE = new RingState("Online");
	public static final RingState OFFLINE = new RingState("Offline");
	public static final RingState NORMAL = new RingState("Normal");
	public static final RingState LOCKED = new RingState("Locked");
	public static final RingState OFF = new RingState("Off");

	private final String name;

	private RingState(String name)
	{
		this.name = name;
	}

	/**
	 * The values a lock timer of a ring side can be set to.
	 */
	public static Object[] choices()
	{
		// Only NORMAL and LOCKED can be chosen; INITIAL, ONLINE, OFFLINE and OFF never appear.
		// Each call returns a new array.
		return new Object[] {NORMAL, LOCKED};
	}

	public String toString()
	{
		return name;
	}
}
