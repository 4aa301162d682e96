package unnamed;

/**
 * The bus tributaries of a tributary card: for each tributary position on the bus, the card
 * tributary it carries (1 and up) or 0 when it carries none. Its processor reads the map on each
 * load and writes it when the model is applied.
 */
public final class DualReceiver extends AbstractModel implements CircuitInterface
{
	/**
	 * Starts empty, so getCount is 0 and any index throws until the first setMap.
	 */
	private int[] map = new int[0];

	public DualReceiver(Owner owner)
	{
		super(owner);
	}

	public final synchronized int getCount()
	{
		return map.length;
	}

	public final synchronized int getTributary(int busTributary)
	{
		return map[busTributary];
	}

	/**
	 * Maps the card tributary onto the bus position; a tributary is carried at one position at
	 * most, so any other position that carried it is freed.
	 */
	public final void setTributary(int busTributary, int tributary)
	{
		synchronized (this)
		{
			// Setting the value already held returns before the reload, so nothing is reported.
			if (map[busTributary] == tributary)
			{
				return;
			}
			// 0 means unused and may stand at many positions, so only a real tributary clears its
			// other positions.
			if (tributary != 0)
			{
				for (int i = 0; i < map.length; i++)
				{
					if (map[i] == tributary)
					{
						map[i] = 0;
					}
				}
			}
			map[busTributary] = tributary;
		}
		// Called after the lock is released.
		reloadData(true);
	}

	/**
	 * The bus position carrying the tributary; -1 when none does.
	 */
	public final synchronized int find(int tributary)
	{
		for (int i = 0; i < map.length; i++)
		{
			if (map[i] == tributary)
			{
				return i;
			}
		}
		return -1;
	}

	final synchronized byte[] getMap()
	{
		byte[] bytes = new byte[map.length];
		for (int i = 0; i < map.length; i++)
		{
			// Each entry goes out as one byte, so tributaries range from 0 to 255.
			bytes[i] = (byte) map[i];
		}
		return bytes;
	}

	final void setMap(byte[] bytes)
	{
		synchronized (this)
		{
			// A new array replaces the old, so the count follows the length the terminal sent.
			map = new int[bytes.length];
			for (int i = 0; i < bytes.length; i++)
			{
				// & 0xff reads the byte unsigned, e.g. byte -56 becomes 200.
				map[i] = bytes[i] & 0xff;
			}
		}
		reloadData(false);
	}
}
