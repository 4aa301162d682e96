package unnamed;

/**
 * Receives the change events of an {@link EventSource}.
 */
public interface EventHandler {

	void onEvent(ChangeEvent4 event);
}
