package unnamed;

/**
 * Base of the polled tables of settings read from the terminal; running tells whether its
 * polling driver is started.
 */
public abstract class ConfigTableBase extends BaseModel
{
	/**
	 * Starts false; true while the polling driver runs.
	 */
	public boolean running = false;

	public ConfigTableBase(Context context)
	{
		super(context);
	}
}
