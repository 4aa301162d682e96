package unnamed;

/**
 * Something that sends {@link ChangeEvent4}s to the handlers added to it.
 */
public interface EventSource {

	/**
	 * Handlers added here receive each ChangeEvent4 the source sends.
	 */
	void addListener(EventHandler listener);

	void removeListener(EventHandler listener);
}
