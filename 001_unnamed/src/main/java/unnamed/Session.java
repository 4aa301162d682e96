package unnamed;

/**
 * The session with the terminal that the models of one component builder talk through; the
 * builders hand it on to the models that read and write the terminal.
 */
public interface Session
{
}
