package unnamed;

/**
 * Something ranked against others of its kind; the higher priority goes first.
 */
public interface Prioritized
{
	int getPriority();
}
