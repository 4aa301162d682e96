package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

/**
 * A segment of a ring view: icon layers stacked on each other, the first added on top, each
 * shown while its condition holds. The gap is empty space around the layers, in pixels.
 */
final class RingNodeView$SegmentPanel extends JPanel
{
	private final List layers = new ArrayList();

	RingNodeView$SegmentPanel()
	{
		this(0);
	}

	RingNodeView$SegmentPanel(int gap)
	{
		setLayout(new OverlayLayout(this));
		// Not opaque, so hidden layers leave whatever lies beneath visible.
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(gap, gap, gap, gap));
	}

	void addLayer(RingNodeView$IconLayer layer)
	{
		layers.add(layer);
		add(layer);
	}

	void update()
	{
		for (int i = 0; i < layers.size(); i++)
		{
			((RingNodeView$IconLayer)layers.get(i)).update();
		}
		// After visibility changes, the panel must lay out and paint again to show the new set of
		// layers.
		revalidate();
		repaint();
	}
}
