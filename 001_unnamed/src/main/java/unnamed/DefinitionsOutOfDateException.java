package unnamed;

/**
 * Thrown instead of connecting when the terminal's object definitions differ from the ones this
 * program loaded.
 */
public class DefinitionsOutOfDateException extends ConnectionException
{
	public DefinitionsOutOfDateException()
	{
		// Title and text shown to the user, who is told to restart.
		super("Object definitions out of date", "The terminal's software version has changed since the object definitions were loaded.\nRestart the program to load the new definitions.");
	}
}
