package unnamed;

/**
 * The PRBS test of a tributary card: whether it runs, on which tributary (1 and up), towards the
 * line or the radio, and with which pattern. Its processor reads the settings on each load and
 * writes them when the model is applied.
 */
public final class KvmModel extends AbstractModel implements CircuitInterface
{
	/**
	 * Indexed by pattern, so a pattern must lie in 0 to 2.
	 */
	public static final String[] PATTERNS = { "2^15-1", "2^20-1", "2^23-1" };
	public static final int TOWARDS_LINE = 0;
	public static final int TOWARDS_RADIO = 1;

	private boolean running;
	private int tributary = 1;
	private int direction = TOWARDS_LINE;
	private int pattern;

	public KvmModel(Owner owner)
	{
		super(owner);
	}

	public final synchronized boolean isRunning()
	{
		return running;
	}

	public final synchronized int getTributary()
	{
		return tributary;
	}

	public final synchronized int getDirection()
	{
		return direction;
	}

	public final synchronized int getPattern()
	{
		return pattern;
	}

	/**
	 * Bad values are rejected before locking. A call that changes nothing returns early and causes
	 * no reload. Only a real change reloads with true.
	 */
	public final void setTest(boolean running, int tributary, int direction, int pattern)
	{
		if (tributary < 1 || (direction != TOWARDS_LINE && direction != TOWARDS_RADIO) || pattern < 0
				|| pattern >= PATTERNS.length)
		{
			throw new IllegalArgumentException("Invalid PRBS test: tributary " + tributary + ", direction " + direction
					+ ", pattern " + pattern);
		}
		synchronized (this)
		{
			if (this.running == running && this.tributary == tributary && this.direction == direction
					&& this.pattern == pattern)
			{
				return;
			}
			this.running = running;
			this.tributary = tributary;
			this.direction = direction;
			this.pattern = pattern;
		}
		reloadData(true);
	}

	/**
	 * Values read from the card are clamped, not rejected. A tributary below 1 becomes 1, any
	 * direction but TOWARDS_RADIO becomes TOWARDS_LINE, and an out-of-range pattern becomes 0. The
	 * reload always uses false.
	 */
	final void setRead(boolean running, int tributary, int direction, int pattern)
	{
		synchronized (this)
		{
			this.running = running;
			this.tributary = Math.max(1, tributary);
			this.direction = direction == TOWARDS_RADIO ? TOWARDS_RADIO : TOWARDS_LINE;
			this.pattern = pattern >= 0 && pattern < PATTERNS.length ? pattern : 0;
		}
		reloadData(false);
	}

	/**
	 * Example: running with pattern 1 on tributary 3 towards the radio gives "PRBS 2^20-1 on Trib
	 * 3 towards the radio".
	 */
	public final synchronized String getDescription()
	{
		if (!running)
		{
			return "PRBS test off";
		}
		return "PRBS " + PATTERNS[pattern] + " on Trib " + tributary + (direction == TOWARDS_RADIO ? " towards the radio" : " towards the line");
	}
}
