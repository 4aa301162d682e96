package unnamed;

/**
 * A view that a composed panel shows for one of its rows: a panel component, redrawn from the
 * panel's state on refresh.
 */
public interface PanelView extends PanelComponent
{
}
