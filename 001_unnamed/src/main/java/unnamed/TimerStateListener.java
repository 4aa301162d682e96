package unnamed;

/**
 * Told the timer state that the terminal reports for the control it listens to.
 */
public interface TimerStateListener
{
	/**
	 * Called with each timer state the terminal reports for the control.
	 */
	void stateChanged(ControlTimerState state);
}
