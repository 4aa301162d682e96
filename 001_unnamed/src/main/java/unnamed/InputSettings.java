package unnamed;

/**
 * The settings that choose the radio's frequency band; a change of any of them goes to the
 * group's listeners, once per transaction.
 */
public class InputSettings extends ManagedEnumerationGroup
{
	/**
	 * All behaviour comes from ManagedEnumerationGroup; nothing is added here.
	 */
	public InputSettings()
	{
		super();
	}
}
