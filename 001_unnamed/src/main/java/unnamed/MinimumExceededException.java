package unnamed;

/**
 * Thrown when a value is set below the minimum of its range.
 */
public class MinimumExceededException extends IllegalArgumentException {

	/**
	 * Unchecked, and ModelTable's factory adapter catches IllegalArgumentException, so this one is
	 * caught there too.
	 */
	public MinimumExceededException(String message) {
		super(message);
	}
}
