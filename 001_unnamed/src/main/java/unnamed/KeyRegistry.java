package unnamed;

/**
 * Something that collects the configuration keys its dependants will read from it.
 */
public interface KeyRegistry {

	/**
	 * Called with the keys its dependants will later read.
	 */
	void register(ConfigKey[] keys);
}
