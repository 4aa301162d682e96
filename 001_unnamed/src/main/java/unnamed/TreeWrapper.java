package unnamed;

import java.awt.Component;

/**
 * Shows the context menus of a unit tree's items with its TreeFactory. With showRoot false the
 * root item, the one without a parent, has no menu.
 */
public final class TreeWrapper implements DetailsListener
{
	/**
	 * Public and replaceable; each popup uses whatever factory is set then.
	 */
	public TreeFactory factory;
	public boolean showRoot = true;

	public TreeWrapper()
	{
		this(new TreeFactory(TreeFactory.DEFAULT));
	}

	public TreeWrapper(TreeFactory factory)
	{
		this.factory = factory;
	}

	public final void showPopup(EditHost item, Component invoker, int x, int y)
	{
		// No menu for a null item, nor for the parentless root when showRoot is false.
		if (item == null || (!showRoot && item.getParent() == null))
			return;
		factory.createPopup(item).show(invoker, x, y);
	}
}
