package unnamed;

/**
 * A value could not be loaded from what the terminal sent or from a file transfer. Besides its
 * message it carries a detail object (the decode message or error detail) that says what failed.
 */
public class LoadException extends CodecException {

	private final Object detail;

	public LoadException(String message, Object detail) {
		super(message);
		this.detail = detail;
	}

	public final Object getDetail() {
		return detail;
	}

	/**
	 * The text of the detail, or the exception message when there is no detail.
	 */
	public final String getFailureMessage() {
		// For example, describe("Slot 3") gives "Slot 3: " followed by this text. A null context
		// gives the text alone.
		return detail == null ? getMessage() : detail.toString();
	}

	/**
	 * The failure text prefixed by the context it happened in.
	 */
	public final String describe(Object context) {
		return context == null ? getFailureMessage() : context + ": " + getFailureMessage();
	}
}
