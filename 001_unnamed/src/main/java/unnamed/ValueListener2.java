package unnamed;

/**
 * Handler of a ScheduledRequest: receives each value the request delivers, and is told when the
 * request ends.
 */
public interface ValueListener2
{
	void accept(Object value);

	void complete();
}
