package unnamed;

/**
 * The addresses of the primary and the secondary unit of a protected pair, as last read from the
 * terminal; null while not known.
 */
public interface UnitStatus extends EventSource {

	/**
	 * Null until the primary's address has been read.
	 */
	IPv4Address getPrimaryAddress();

	/**
	 * Null until the secondary's address has been read.
	 */
	IPv4Address getSecondaryAddress();
}
