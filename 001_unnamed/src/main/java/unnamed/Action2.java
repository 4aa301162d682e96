package unnamed;

/**
 * An action whose availability follows a screen command or sensor; commands are given the
 * actions that depend on them.
 */
public interface Action2
{
}
