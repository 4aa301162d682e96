package unnamed;

/**
 * Where the models of a plug-in module get the status of the connectables they show, and so the
 * messages about them.
 */
public interface InfoCallback extends StatusSource
{
}
