package unnamed;

/**
 * Told when one of the models it follows changes.
 */
public interface SourceChangeListener
{
	/**
	 * Called with the event of whichever followed model changed.
	 */
	void onModelChanged(ChangeEvent4 event);
}
