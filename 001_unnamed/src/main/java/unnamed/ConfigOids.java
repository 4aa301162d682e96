package unnamed;

/**
 * The terminal records that save and switch its configuration: the save command, the state of a
 * running save (1 or 2 while it runs, 3 when done, 4 on failure), the switch to the saved
 * configuration and its state (same values), and the final configuration status (2 when good,
 * 6 while still settling). All are 4-byte integers on the terminal context.
 */
public final class ConfigOids
{
	/**
	 * SAVE_STATE is the record ConfigPollListener polls; its values 1 and 2 keep the polling
	 * going.
	 */
	public static final IdentifiedRecord SAVE_COMMAND = new IdentifiedRecord(10005, "config save command", 4);
	public static final IdentifiedRecord SAVE_STATE = new IdentifiedRecord(10006, "config save state", 4);
	public static final IdentifiedRecord SWITCH_STATE = new IdentifiedRecord(10007, "config switch state", 4);
	public static final IdentifiedRecord CONFIG_STATUS = new IdentifiedRecord(10008, "config status", 4);

	/**
	 * Holds constants only, so it is never instantiated.
	 */
	private ConfigOids()
	{
	}
}
