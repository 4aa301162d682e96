package unnamed;

/**
 * The registry of components and models that the G.826 timeline factory builds into and takes
 * the models it depends on from.
 */
public interface ResourceSet extends ComponentRegistry
{
}
