package unnamed;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * An empty row of fixed height between the tracks of a selection panel.
 */
public final class TrackSpacer extends TrackItem
{
	public TrackSpacer(int height)
	{
		super(new JPanel());
		component.setOpaque(false);
		// The width of 1 is nominal; preferred and minimum size both fix the height.
		component.setPreferredSize(new Dimension(1, height));
		component.setMinimumSize(new Dimension(1, height));
	}
}
