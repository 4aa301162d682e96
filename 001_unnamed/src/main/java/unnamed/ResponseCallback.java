package unnamed;

/**
 * Told once how the outstanding configuration request of a StatefulModel ended, with the values
 * that came back with it.
 */
public interface ResponseCallback
{
	void handle(ResultStatus status, String[] data);
}
