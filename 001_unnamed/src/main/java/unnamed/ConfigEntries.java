package unnamed;

/**
 * The configuration entries of a terminal's identity model, as a monitor page passes them on to
 * its export snapshot.
 */
public interface ConfigEntries
{
}
