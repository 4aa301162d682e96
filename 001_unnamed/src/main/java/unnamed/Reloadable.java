package unnamed;

/**
 * A model whose data can be read again from the terminal: in full by reload, or as a refresh of
 * the values already loaded.
 */
public interface Reloadable
{
	void reload();

	void refresh();
}
