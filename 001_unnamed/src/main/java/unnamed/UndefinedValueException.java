package unnamed;

/**
 * Thrown when an enumeration defines no value for a code. It keeps the code that was asked for.
 */
public class UndefinedValueException extends InvalidValueException
{
	public final int code;

	public UndefinedValueException(String typeName, int code)
	{
		// For example, "No Foo value for code 7". Callers read the code from the field.
		super("No " + typeName + " value for code " + code);
		this.code = code;
	}
}
