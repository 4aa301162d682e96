package unnamed;

/**
 * A list of named values read from the terminal, one row per entry, such as the names and states
 * of the alarm inputs and outputs.
 */
public interface NamedValueList
{
	int size();

	/**
	 * n runs from 0 to size() - 1 for both getters.
	 */
	String getItemName(int n);

	ListValue getItemValue(int n);
}
