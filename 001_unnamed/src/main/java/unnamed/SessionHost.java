package unnamed;

/**
 * The root model of the terminal that a session is logged on to, as the measurement factory is
 * given it: the table source, terminal node and platform of every model it builds.
 */
public interface SessionHost extends RootModel
{
}
