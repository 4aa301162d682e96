package unnamed;

/**
 * Told when the terminal reports a software version other than the one whose object definitions
 * were loaded.
 */
public interface UpdateListener
{
	/**
	 * The event is the task that saw the version change.
	 */
	void versionChanged(VersionChangeTask event);
}
