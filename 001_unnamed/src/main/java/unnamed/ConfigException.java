package unnamed;

/**
 * A value read from the terminal that does not fit the model's current configuration.
 */
public class ConfigException extends Exception {

	/**
	 * Only a message is kept; no cause is attached.
	 */
	public ConfigException(String message) {
		super(message);
	}
}
