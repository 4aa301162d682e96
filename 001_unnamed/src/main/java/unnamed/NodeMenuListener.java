package unnamed;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Shows on a node's panel of the unit overview whether its item, or an item it hangs under, is
 * selected (primary) or highlighted (secondary): the panel gets a frame in the theme's primary or
 * secondary selection colour. A marked (expanded or focused) node's frame is drawn darker. ODU
 * panels show an icon only and get a thin frame.
 */
public final class NodeMenuListener implements BuilderCallbacks.Selectable
{
	private final JComponent panel;
	private final boolean marked;
	private final int thickness;
	private boolean primary;
	private boolean secondary;

	public NodeMenuListener(JComponent panel, boolean marked, CardType kind, ComponentBuilder builder)
	{
		Preconditions.checkNotNull(panel);
		this.panel = panel;
		this.marked = marked;
		// ODU panels show only an icon, so they get a one-pixel frame; all others get two.
		this.thickness = kind == CardType.ODU ? 1 : 2;
		// Gives the panel its unselected look straight away, before any flag is set.
		updateBorder();
	}

	public final void setPrimary(boolean flag)
	{
		primary = flag;
		updateBorder();
	}

	public final void setSecondary(boolean flag)
	{
		secondary = flag;
		updateBorder();
	}

	private void updateBorder()
	{
		Border border;
		if (primary || secondary)
		{
			// Primary wins when both flags are set.
			Color c = UiTheme.getColor(primary ? "PrimaryTwo" : "PrimaryThree");
			if (marked)
				c = c.darker();
			border = BorderFactory.createLineBorder(c, thickness);
		}
		else
		{
			// An empty border of the same thickness keeps the insets equal, so the panel neither
			// moves nor resizes when its frame appears.
			border = BorderFactory.createEmptyBorder(thickness, thickness, thickness, thickness);
		}
		panel.setBorder(border);
		panel.repaint();
	}
}
