package unnamed;

/**
 * The model that the slot items of a slot collection follow (the physical components): the
 * collection listens to it, and a slot item is ready while it is available.
 */
public interface SlotFactory extends ModelListener2
{
}
