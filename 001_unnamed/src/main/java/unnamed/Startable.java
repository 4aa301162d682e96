package unnamed;

/**
 * A polled status model, such as the alarm state sensor: whether it has started and is running,
 * and a query that fills a request from the latest state.
 */
public interface Startable {

	boolean isStarted();

	boolean isRunning();

	/**
	 * Fills the request from the state last polled.
	 */
	void query(Request request);
}
