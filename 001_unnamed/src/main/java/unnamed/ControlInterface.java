package unnamed;

/**
 * A source of the timer states of the terminal's diagnostic and protection controls, such as a
 * loopback or a ring lock; it reports each state of one Option to the listeners registered for it.
 */
public interface ControlInterface
{
	/**
	 * The listener is told each state together with the option it was registered with.
	 */
	void addStateListener(TimerStateListener listener, Option source);
}
