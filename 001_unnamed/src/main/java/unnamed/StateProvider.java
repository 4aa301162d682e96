package unnamed;

/**
 * A model whose state other models depend on: while they are in use, so is it.
 */
public interface StateProvider extends ChildNode
{
}
