package unnamed;

/**
 * Told when a setting of the local or the peer end of a protected pair changes, so that the pair
 * is compared again.
 */
public interface MismatchReporter
{
	/**
	 * One call for a change at either end of the pair.
	 */
	void onEvent(ChangeEvent4 event);
}
