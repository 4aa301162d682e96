package unnamed;

/**
 * A named level of an alarm log entry, such as its state or its severity, as the event browser
 * shows it next to the level's icon.
 */
public abstract class LevelDescriptor
{
	public final String name;

	/**
	 * The name is stored as given, null included.
	 */
	protected LevelDescriptor(String name)
	{
		this.name = name;
	}
}
