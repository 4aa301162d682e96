package unnamed;

/**
 * A model that polls the terminal while it is in use: it can be held (its answers are then
 * ignored), resumed and stopped.
 */
public interface Pausable
{
	/**
	 * Holding is separate from stopping; onResume and onStop are their own calls.
	 */
	void setPaused(boolean paused);

	void onResume();

	void onStop();
}
