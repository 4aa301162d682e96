package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays every child of a diagram over the whole container, so that an overlay of connector lines
 * (added first, so painted on top) covers the nodes it joins. The preferred size is the largest
 * preferred size of the children.
 */
public final class DiagramLayout implements LayoutManager
{
	/**
	 * Children are not tracked; each pass reads the container's current children.
	 */
	public void addLayoutComponent(String name, Component component)
	{
	}

	public void removeLayoutComponent(Component component)
	{
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		return size(parent, false);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return size(parent, true);
	}

	public void layoutContainer(Container parent)
	{
		// Holds the AWT tree lock so that the children cannot change during the pass.
		synchronized (parent.getTreeLock())
		{
			Insets in = parent.getInsets();
			// Each child gets the whole area inside the insets: a 200x100 container with 5 px
			// insets gives every child 190x90 at (5, 5).
			int w = parent.getWidth() - in.left - in.right;
			int h = parent.getHeight() - in.top - in.bottom;
			for (int i = 0; i < parent.getComponentCount(); i++)
				parent.getComponent(i).setBounds(in.left, in.top, w, h);
		}
	}

	private static Dimension size(Container parent, boolean minimum)
	{
		synchronized (parent.getTreeLock())
		{
			int w = 0;
			int h = 0;
			for (int i = 0; i < parent.getComponentCount(); i++)
			{
				Component c = parent.getComponent(i);
				Dimension d = minimum ? c.getMinimumSize() : c.getPreferredSize();
				w = Math.max(w, d.width);
				h = Math.max(h, d.height);
			}
			Insets in = parent.getInsets();
			// Adds the insets to the largest child width and height, which may come from different
			// children.
			return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
		}
	}
}
