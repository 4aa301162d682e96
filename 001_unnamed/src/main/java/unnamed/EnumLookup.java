package unnamed;

/**
 * Finds the enumerated value that a raw number from the terminal stands for.
 */
public interface EnumLookup
{
	/**
	 * The value whose code is the given number; throws when there is none.
	 */
	LookupEnum get(int code);
}
