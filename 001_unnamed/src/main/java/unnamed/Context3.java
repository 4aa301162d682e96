package unnamed;

/**
 * The terminal context of a session or task: the terminal node it talks to.
 */
public interface Context3 extends ConfigNode
{
}
