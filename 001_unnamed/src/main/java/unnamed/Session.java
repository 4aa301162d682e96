package unnamed;

/**
 * The session with the terminal that the models of one component builder talk through: the
 * terminal node they read and write, which the builders hand on to those models.
 */
public interface Session extends ConfigNode
{
}
