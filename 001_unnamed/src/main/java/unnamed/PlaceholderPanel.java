package unnamed;

/**
 * An empty module panel: shown for a module that has a page entry but nothing to show on it, so
 * that the page's "not supported" message is not shown for it either.
 */
public final class PlaceholderPanel extends BasePanel
{
	public PlaceholderPanel()
	{
		super(new GridBagLayoutLowMem());
		// Not opaque, so whatever is behind shows through the empty panel.
		setOpaque(false);
	}
}
