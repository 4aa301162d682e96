package unnamed;

/**
 * An item of the unit tree that stands for a module (a logical component of the terminal), as
 * opposed to an empty slot.
 */
public interface ModuleNode extends EditHost
{
}
