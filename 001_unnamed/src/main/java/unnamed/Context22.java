package unnamed;

/**
 * A model as the source of a change notice that a panel receives.
 */
public interface Context22
{
}
