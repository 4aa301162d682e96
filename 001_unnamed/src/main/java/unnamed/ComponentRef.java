package unnamed;

/**
 * A model whose changes alter how the components of the terminal are named and placed, such as
 * the physical components and the protection model; naming models listen to it.
 */
public interface ComponentRef extends ModelListener2, SlotFactory
{
}
