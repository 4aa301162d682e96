package unnamed;

/**
 * Receives each response that the terminal sends for a request frame.
 */
public interface EventListener2
{
	/**
	 * Called once per response, so one request frame may cause several calls.
	 */
	void onResponse(EventInfo event);
}
