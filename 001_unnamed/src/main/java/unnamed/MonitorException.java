package unnamed;

/**
 * Application exception
 */
public final class MonitorException extends Exception {
	/**
	 * Constructor
	 *
	 * @param evalDisplayString reason for exception
	 */
    public MonitorException(String evalDisplayString) {
		// The message is passed unchanged as the exception's detail message.
		super(evalDisplayString);
	}
}
