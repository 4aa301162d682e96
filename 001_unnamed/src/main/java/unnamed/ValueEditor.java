package unnamed;

/**
 * A value target whose component is an editor the user types into.
 */
public interface ValueEditor extends ValueTarget
{
}
