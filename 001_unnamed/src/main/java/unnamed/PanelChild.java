package unnamed;

/**
 * A group of controls whose model a panel tracks as an optional child.
 */
public interface PanelChild extends ChildNode
{
}
