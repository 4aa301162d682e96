/*
 * Lays out the container's visible children, minus the trailing one, as a grid of equal cells that
 * flows left to right and wraps into rows. Each cell takes the largest width and height found
 * among those children. The number of columns depends on the container's current width, so the
 * preferred height changes with the width. The trailing component is placed last, below the grid,
 * and is right-aligned.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * Lays components out in a grid of equal cells that flows left to right and wraps to as many rows
 * as the width needs. A component added with the constraint TRAILING is not part of the grid: it
 * takes its own row below the grid, at its preferred size against the right edge. Gaps separate
 * the cells and the trailing row.
 */
public final class GridFlowLayout implements LayoutManager2
{
	/**
	 * Constraints are compared to this object by reference, so callers must pass this constant
	 * itself.
	 */
	public static final Object TRAILING = "Trailing";

	private int hgap = 0;
	private int vgap = 0;
	private Component trailing = null;

	public final void setGaps(int hgap, int vgap)
	{
		this.hgap = hgap;
		this.vgap = vgap;
	}

	public void addLayoutComponent(Component component, Object constraints)
	{
		// Adding the trailing component again with any other constraint turns it back into an
		// ordinary grid cell.
		if (constraints == TRAILING)
			trailing = component;
		else if (component == trailing)
			trailing = null;
	}

	public void addLayoutComponent(String name, Component component)
	{
		addLayoutComponent(component, name);
	}

	public void removeLayoutComponent(Component component)
	{
		if (component == trailing)
			trailing = null;
	}

	public Dimension maximumLayoutSize(Container target)
	{
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container target)
	{
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target)
	{
		return 0.5f;
	}

	public void invalidateLayout(Container target)
	{
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		return layoutSize(parent, false);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return layoutSize(parent, true);
	}

	public void layoutContainer(Container parent)
	{
		synchronized (parent.getTreeLock())
		{
			Insets in = parent.getInsets();
			Component[] cells = cells(parent);
			Dimension cell = cellSize(cells, false);
			int width = parent.getWidth() - in.left - in.right;
			int columns = columns(cells.length, cell.width, width);
			int y = in.top;
			for (int i = 0; i < cells.length; i++)
			{
				// Cells fill row by row; with 3 columns, cell 4 lands at row 1, column 1.
				int row = i / columns;
				int col = i % columns;
				cells[i].setBounds(in.left + col * (cell.width + hgap), in.top + row * (cell.height + vgap), cell.width,
						cell.height);
			}
			if (cells.length > 0)
			{
				int rows = (cells.length + columns - 1) / columns;
				// The trailing row starts one vgap below the last grid row. With 5 cells, 3
				// columns, cell height 20 and vgap 4, there are 2 rows and y is top plus 48.
				y = in.top + rows * cell.height + (rows - 1) * vgap + vgap;
			}
			if (trailing != null && trailing.isVisible() && trailing.getParent() == parent)
			{
				Dimension d = trailing.getPreferredSize();
				// The trailing component is clamped to the available width and pushed against the
				// right inset.
				int w = Math.min(d.width, Math.max(width, 0));
				trailing.setBounds(in.left + Math.max(width - w, 0), y, w, d.height);
			}
		}
	}

	private Dimension layoutSize(Container parent, boolean minimum)
	{
		synchronized (parent.getTreeLock())
		{
			Insets in = parent.getInsets();
			Component[] cells = cells(parent);
			Dimension cell = cellSize(cells, minimum);
			int width = parent.getWidth() - in.left - in.right;
			// The minimum size assumes a single column, which gives the narrowest grid the cells
			// allow.
			int columns = minimum ? 1 : columns(cells.length, cell.width, width);
			int rows = cells.length == 0 ? 0 : (cells.length + columns - 1) / columns;
			int w = cells.length == 0 ? 0 : columns * cell.width + (columns - 1) * hgap;
			int h = rows == 0 ? 0 : rows * cell.height + (rows - 1) * vgap;
			if (trailing != null && trailing.isVisible() && trailing.getParent() == parent)
			{
				Dimension d = minimum ? trailing.getMinimumSize() : trailing.getPreferredSize();
				w = Math.max(w, d.width);
				// The vgap before the trailing row is added only when there is a grid row above
				// it.
				h += (rows == 0 ? 0 : vgap) + d.height;
			}
			return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
		}
	}

	/**
	 * As many columns as fit the width; with no width yet, a roughly square grid.
	 */
	private int columns(int count, int cellWidth, int width)
	{
		// Returning 1 rather than 0 keeps the divisions by columns in the callers from dividing by
		// zero.
		if (count == 0)
			return 1;
		int columns;
		// Adding hgap to the width accounts for the last column having no gap after it. With width
		// 100, hgap 10 and cell width 30, (110)/(40) gives 2 columns.
		if (width > 0)
			columns = Math.max(1, (width + hgap) / (cellWidth + hgap));
		else
			columns = (int) Math.ceil(Math.sqrt(count));
		// Capping at count stops a wide container from reserving empty columns for a few cells.
		// With no width, 5 cells give ceil(sqrt 5) = 3 columns.
		return Math.min(columns, count);
	}

	private Component[] cells(Container parent)
	{
		// The first pass only counts the cells so the array can be sized exactly, and the second
		// pass fills it in the same order.
		int n = 0;
		Component[] all = parent.getComponents();
		for (int i = 0; i < all.length; i++)
			if (all[i] != trailing && all[i].isVisible())
				n++;
		Component[] cells = new Component[n];
		n = 0;
		for (int i = 0; i < all.length; i++)
			if (all[i] != trailing && all[i].isVisible())
				cells[n++] = all[i];
		return cells;
	}

	private static Dimension cellSize(Component[] cells, boolean minimum)
	{
		int w = 0;
		int h = 0;
		for (int i = 0; i < cells.length; i++)
		{
			Dimension d = minimum ? cells[i].getMinimumSize() : cells[i].getPreferredSize();
			w = Math.max(w, d.width);
			h = Math.max(h, d.height);
		}
		return new Dimension(w, h);
	}
}
