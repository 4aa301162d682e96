package unnamed;

/**
 * A model of numbered ports (0 to getPortCount() minus one), each with a description that a port
 * list shows.
 */
public interface PortModel
{
	int getPortCount();

	/**
	 * portNumber runs from 0 to getPortCount() minus one.
	 */
	String getPortDescription(int portNumber);

	void setPortDescription(int portNumber, String description);
}
