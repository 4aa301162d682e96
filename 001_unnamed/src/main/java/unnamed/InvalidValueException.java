package unnamed;

/**
 * Thrown when a value is refused: a number outside its limits or a code that names no value.
 */
public class InvalidValueException extends PropertyException
{
	public InvalidValueException(String message)
	{
		// As a PropertyException, it is caught by handlers of property errors.
		super(message);
	}
}
