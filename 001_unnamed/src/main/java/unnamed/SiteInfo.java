package unnamed;

/**
 * The names of the site and of the terminal there, as reports head them.
 */
public interface SiteInfo
{
	String getSiteName();

	String getTerminalName();
}
