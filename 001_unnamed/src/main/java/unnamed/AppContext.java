package unnamed;

/**
 * The context in which a model's sessions run, as a sensor monitor hands it to its poller; every
 * model Context is one.
 */
public interface AppContext
{
}
