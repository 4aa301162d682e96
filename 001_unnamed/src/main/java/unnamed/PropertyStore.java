package unnamed;

/**
 * Text values that the user gives the components of a terminal (their names), kept by the key of
 * the component's location.
 */
public interface PropertyStore
{
	/**
	 * Null when no value is set under the key.
	 */
	String get(ContextId key);

	void put(ContextId key, String value);
}
