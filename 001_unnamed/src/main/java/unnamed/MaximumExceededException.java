package unnamed;

/**
 * Thrown when a value is set above the maximum of its range.
 */
public class MaximumExceededException extends IllegalArgumentException {

	/**
	 * Unchecked, as a subclass of IllegalArgumentException.
	 */
	public MaximumExceededException(String message) {
		super(message);
	}
}
