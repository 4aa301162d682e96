package unnamed;

/**
 * The maximum transmission unit option of the terminal's Ethernet ports: the largest frame the
 * ports pass, as the handler reads it; a change is written back when the model is applied.
 */
public class MtuOption extends HandledModel
{
	public static final int STANDARD = 1518;
	public static final int JUMBO = 2048;

	private int option = STANDARD;

	public MtuOption(Context context)
	{
		super(context);
	}

	public final synchronized int getOption()
	{
		return option;
	}

	public final void setOption(int value)
	{
		update(value, true);
	}

	public final void load(int value)
	{
		update(value, false);
	}

	/**
	 * An unchanged value returns early without a reload. setOption passes edit as true, load
	 * passes false.
	 */
	private void update(int value, boolean edit)
	{
		synchronized (this)
		{
			if (option == value)
				return;
			option = value;
		}
		// reloadData is called after the lock is released, so whatever it reaches does not run
		// while holding this object's monitor.
		reloadData(edit);
	}
}
