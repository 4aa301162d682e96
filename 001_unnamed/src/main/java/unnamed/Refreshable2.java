package unnamed;

/**
 * Something that can be asked to read its data from the terminal again.
 */
public interface Refreshable2
{
	void refresh();
}
