package unnamed;

/**
 * A spinner whose edited value is committed on request and reported to commit listeners.
 */
public interface ValueSpinner
{
}
