package unnamed;

/**
 * The physical components installed in a terminal (slots and the modules in them), as the problem
 * status models see them: the object directory of the installed scope.
 */
public interface PhysicalComponentInfo extends ObjectDirectory
{
}
