package unnamed;

/**
 * A table of entries that tells its listeners when its content changes.
 */
public interface ChangeSource
{
	void addChangeListener(Listener listener);

	/**
	 * Told of each change of a change source's table.
	 */
	public interface Listener
	{
		void onTableChanged(TableChangeEvent event);
	}
}
