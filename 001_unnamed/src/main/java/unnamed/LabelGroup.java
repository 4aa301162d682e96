package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A tag naming a group of rows of a selection panel, such as "Rx" or "Tx", shown beside the rows
 * in the group colours.
 */
public final class LabelGroup
{
	public static final Color foreground = Color.white;
	public static final Color background = new Color(0x6B7B8C);

	public final String tag;
	private final JComponent[] components;

	public LabelGroup(String tag, JComponent[] components)
	{
		this.tag = tag;
		// The array is kept, not copied, so later changes to it show in boundsIn.
		this.components = components;
	}

	/**
	 * The area the group's rows cover, in the coordinates of the given component; null for no
	 * rows.
	 */
	public final Rectangle boundsIn(Component target)
	{
		Rectangle bounds = null;
		for (int i = 0; i < components.length; i++)
		{
			Component row = components[i];
			// Rows not yet in a container are skipped. If none is placed, the result is null.
			if (row.getParent() == null)
			{
				continue;
			}
			// Each row's bounds are in its parent's coordinates, so they are converted before the
			// union.
			Rectangle area = SwingUtilities.convertRectangle(row.getParent(), row.getBounds(), target);
			bounds = bounds == null ? area : bounds.union(area);
		}
		return bounds;
	}
}
