package unnamed;

/**
 * An item of the unit tree that other items hang under: a link, ring or terminal group whose
 * children name it as their parent.
 */
public interface ParentNode extends EditHost
{
}
