package unnamed;

/**
 * Knows the link that is currently selected, the one whose tributaries are shown.
 */
public interface LinkHolder
{
	Link getCurrentLink();
}
