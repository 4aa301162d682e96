package unnamed;

import java.io.IOException;

/**
 * Thrown when a frame read from the terminal does not have the size, object count or object id
 * that the request expects; the connection reports it as corrupt information.
 */
public class InvalidLengthException extends IOException
{
	/**
	 * As an IOException, it is caught wherever reading a frame catches I/O failures.
	 */
	public InvalidLengthException(String message)
	{
		super(message);
	}
}
