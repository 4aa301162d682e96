package unnamed;

import java.io.IOException;

/**
 * An open resource of a transfer, such as the connection a backup is restored over, that has to
 * be closed when the transfer ends.
 */
public interface Resource
{
	/**
	 * Called once when the transfer ends.
	 */
	void close() throws IOException;
}
