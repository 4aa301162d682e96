package unnamed;

/**
 * A path through the terminal that must be present for a tributary capacity to be available.
 */
public interface Path
{
}
