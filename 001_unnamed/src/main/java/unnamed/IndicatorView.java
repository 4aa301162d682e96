package unnamed;

/**
 * A panel view that shows the state of a link as an indicator icon.
 */
public interface IndicatorView extends PanelView
{
}
