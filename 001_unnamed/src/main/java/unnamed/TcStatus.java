package unnamed;

/**
 * The state of the Ethernet transport channels (TCs) as the terminal reports it.
 */
public interface TcStatus extends ModelListener2
{
	/**
	 * The poller maps any other reported value to UNKNOWN.
	 */
	int UNKNOWN = 0;
	int UP = 1;
	int FAILED = 2;

	int getChannelCount();

	/**
	 * UNKNOWN, UP or FAILED for the channel, 0 or 1.
	 */
	int getState(int channel);
}
