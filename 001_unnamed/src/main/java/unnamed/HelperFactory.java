package unnamed;

/**
 * Makes the helper that draws the content of a composed protection panel from the panel and the
 * problem summary and slot model it was given.
 */
public interface HelperFactory
{
	/**
	 * Called with the panel the helper draws into and the source of the data it draws.
	 */
	ContentHelper create(ComposedPanel panel, ContentSource source);
}
