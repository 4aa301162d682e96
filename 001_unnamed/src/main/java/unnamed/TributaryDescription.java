package unnamed;

/**
 * The tributaries of a tributary card, as named by the user: how many the card has and the name of
 * each. Its processor reads them on each load and writes the names when the model is applied.
 */
public final class TributaryDescription extends AbstractModel implements CircuitInterface
{
	public static final int MAX_TRIBUTARIES = 16;
	public static final int MAX_NAME_LENGTH = 32;

	/**
	 * Empty until the first read, so the count is 0 and every index is out of range.
	 */
	private String[] names = new String[0];

	public TributaryDescription(Owner owner)
	{
		super(owner);
	}

	public final synchronized int getCount()
	{
		return names.length;
	}

	public final synchronized String getName(int tributary)
	{
		return names[tributary];
	}

	/**
	 * The name shown for the tributary: its own name, or "Trib n" when it has none.
	 */
	public final synchronized String getLabel(int tributary)
	{
		String name = names[tributary];
		// Labels number from 1: an unnamed tributary at index 0 shows as Trib 1.
		return name.length() == 0 ? "Trib " + (tributary + 1) : name;
	}

	public final void setName(int tributary, String name)
	{
		// The length check needs only the argument, so it runs before taking the lock.
		if (name.length() > MAX_NAME_LENGTH)
		{
			throw new IllegalArgumentException("Tributary names have at most " + MAX_NAME_LENGTH + " characters");
		}
		synchronized (this)
		{
			// An unchanged name returns without a reload.
			if (names[tributary].equals(name))
			{
				return;
			}
			names[tributary] = name;
		}
		// The reload runs outside the lock; setNames passes false instead.
		reloadData(true);
	}

	/**
	 * Takes the names the terminal reports; their number is the card's tributary count.
	 */
	final void setNames(String[] read)
	{
		synchronized (this)
		{
			// Copied, so later changes to the caller's array do not reach the model.
			names = (String[]) read.clone();
		}
		reloadData(false);
	}

	final synchronized String[] getNameArray()
	{
		// A copy, so callers cannot change the names without a reload.
		return (String[]) names.clone();
	}
}
