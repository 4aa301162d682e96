package unnamed;

/**
 * Takes the maximum packet size read from the terminal: the limit the terminal allows, the size in
 * use, and the size a port starts at before it is read.
 */
public interface PacketSizeSettings
{
	/**
	 * A limit the settings refuse is reported by InvalidValueException.
	 */
	void setLimit(int limit) throws InvalidValueException;

	/**
	 * The size a port starts at before its own size is read.
	 */
	int getDefaultSize();

	/**
	 * @param edited whether the size comes from the user rather than from the terminal
	 */
	void setSize(int size, boolean edited);
}
