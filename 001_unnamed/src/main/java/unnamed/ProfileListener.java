package unnamed;

/**
 * Told when the port settings that a profile table follows have changed.
 */
public interface ProfileListener
{
	void onModelChanged(ChangeEvent4 event);
}
