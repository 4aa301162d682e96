package unnamed;

/**
 * A model that another model is built on and loads along with it.
 */
public interface SubModel
{
}
