package unnamed;

/**
 * Something card types are registered with, such as a registry of the types found by name and
 * event range, or the task that fills one.
 */
public interface Registrable
{
}
