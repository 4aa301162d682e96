package unnamed;

/**
 * Told of the dependency events of the services it is subscribed to, for instance once an
 * apply has been carried out.
 */
public interface Notifier {

	/**
	 * Called for each dependency event of a subscribed service.
	 */
	void onDependantEvent(DependantEvent event);
}
