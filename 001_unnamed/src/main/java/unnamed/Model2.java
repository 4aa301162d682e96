package unnamed;

/**
 * The session model that the pages of the main window belong to: the page factory is given it
 * and hands it to every page and page command it builds.
 */
public interface Model2
{
}
