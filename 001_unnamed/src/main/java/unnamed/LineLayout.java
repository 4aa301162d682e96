package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Lays out the connector lines of a diagram overlay: each line is placed where the nodes it joins
 * are now shown. The overlay takes no room of its own.
 */
public final class LineLayout implements LayoutManager
{
	public void addLayoutComponent(String name, Component component)
	{
	}

	public void removeLayoutComponent(Component component)
	{
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		// At zero size, the overlay adds nothing to its parent's layout.
		return new Dimension(0, 0);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return new Dimension(0, 0);
	}

	public void layoutContainer(Container parent)
	{
		// The tree lock keeps the child list from changing while it is walked.
		synchronized (parent.getTreeLock())
		{
			for (int i = 0; i < parent.getComponentCount(); i++)
			{
				Component c = parent.getComponent(i);
				// Children other than ConnectorLine are left where they are.
				if (c instanceof ConnectorLine)
					((ConnectorLine) c).placeIn(parent);
			}
		}
	}
}
