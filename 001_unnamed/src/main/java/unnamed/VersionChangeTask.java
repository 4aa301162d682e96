package unnamed;

import java.util.EventObject;

/**
 * A change of the terminal's version label, as found by the ObjectDefinitionsUpdater.
 */
public class VersionChangeTask extends EventObject
{
	public final String newVersion;

	/**
	 * The source is always an ObjectDefinitionsUpdater, as the constructor requires.
	 */
	public VersionChangeTask(ObjectDefinitionsUpdater source, String newVersion)
	{
		super(source);
		this.newVersion = newVersion;
	}

	public String toString()
	{
		return "VersionChangeTask[" + newVersion + "]";
	}
}
