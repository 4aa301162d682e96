package unnamed;

/**
 * Thrown when a property of a managed value cannot be set up or given the value asked for.
 */
public class PropertyException extends Exception
{
	public PropertyException(String message)
	{
		super(message);
	}
}
