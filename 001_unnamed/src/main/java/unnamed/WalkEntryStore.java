package unnamed;

/**
 * Holds the bytes of each node preference row: an SnmpWalkRequest reads them to send and writes
 * back what the terminal returns.
 */
public interface WalkEntryStore
{
	byte[] read(WalkEntry entry);

	void write(WalkEntry entry, byte[] data);
}
