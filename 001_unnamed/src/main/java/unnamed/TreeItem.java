package unnamed;

/**
 * A top-level item of the unit tree handed to an IconListPanel to walk; the items it walks must
 * also be ItemNodes.
 */
public interface TreeItem
{
}
