package unnamed;

/**
 * Holds a number of slots that fill creates anew.
 */
public interface SlotContainer
{
	/**
	 * Replaces any slots held before with size new ones.
	 */
	void fill(int size);

	int size();
}
