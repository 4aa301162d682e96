package unnamed;

/**
 * An item shown with a name and an icon (card types, statuses, severities of the unit tree); items
 * sort in the order they were created, so they can key sorted maps and sets.
 */
public interface IconItem extends NodeType, Comparable
{
}
