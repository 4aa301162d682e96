package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.List;

import javax.swing.JPanel;

/**
 * The track of a selection panel: its rows stacked over one item axis, with the selected range
 * (the lead label) and the highlighted item (the trail label) painted over them. While the track
 * is active the rows show the markers of the highlighted item. A horizontal track also shades a
 * header strip along the part of its top edge that holds items.
 */
public final class SliderTrack extends JPanel
{
	public final RangeLabel leadLabel = new RangeLabel(new Color(0x300050A0, true), new Color(0x0050A0));
	public final RangeLabel trailLabel = new RangeLabel(new Color(0x20000000, true), null);
	/**
	 * -1 means no item is highlighted; setHighlight and clear keep trailLabel's range in step with
	 * it.
	 */
	public int highlight = -1;
	public boolean active;

	private final boolean horizontal;
	private final ViewModel viewModel;
	private final List items;
	private int offset;

	public SliderTrack(boolean horizontal, ViewModel viewModel, List items)
	{
		super(new GridBagLayoutLowMem());
		this.horizontal = horizontal;
		this.viewModel = viewModel;
		this.items = items;
		setBackground(Color.white);
		leadLabel.painter.setScale(viewModel);
		trailLabel.painter.setScale(viewModel);
	}

	public final void setHighlight(int index)
	{
		highlight = index;
		// The trail label covers just the one item: index 4 gives the range 4 to 5.
		trailLabel.setRange(index < 0 ? TabEvent.EMPTY : new TabEvent(index, index + 1));
		for (int i = 0; i < items.size(); i++)
		{
			((TrackItem) items.get(i)).setIndex(index);
		}
		repaint();
	}

	/**
	 * Moves the visible range, keeping its length, so that the index is inside it.
	 */
	public final void setAnchor(int index)
	{
		TabEvent range = viewModel.getRange();
		// A negative index or an empty range leaves the view where it is.
		if (index < 0 || !range.isNonEmpty())
		{
			return;
		}
		int start = range.start;
		// For range 10 to 20, index 5 gives start 5, and index 25 gives start 16, so 25 becomes
		// the last visible item.
		if (index < range.start)
		{
			start = index;
		}
		else if (index >= range.end)
		{
			start = index - range.length() + 1;
		}
		// The range is only set, and the track repainted, when it actually moves.
		if (start != range.start)
		{
			viewModel.setRange(new TabEvent(start, start + range.length()));
			repaint();
		}
	}

	public final void setActive(boolean active)
	{
		this.active = active;
		for (int i = 0; i < items.size(); i++)
		{
			((TrackItem) items.get(i)).setMarkersShown(active);
		}
	}

	/**
	 * Forgets the highlighted item and hides the markers.
	 */
	public final void clear()
	{
		highlight = -1;
		trailLabel.reset();
		for (int i = 0; i < items.size(); i++)
		{
			TrackItem item = (TrackItem) items.get(i);
			item.setIndex(-1);
			item.setMarkersShown(false);
		}
		// Markers are hidden directly in the loop above, so setActive is not needed here.
		active = false;
		repaint();
	}

	/**
	 * The pixel distance from the start of the visible range to the end of all items.
	 */
	public final void setOffset(int offset)
	{
		this.offset = offset;
		repaint();
	}

	public final void doLayout()
	{
		viewModel.setPixelWidth(getWidth());
		// The item count follows the end of the view range and never goes below zero.
		viewModel.setItemCount(Math.max(0, viewModel.getEnd()));
		super.doLayout();
	}

	public final Dimension getMinimumSize()
	{
		return new Dimension(50, super.getMinimumSize().height);
	}

	protected void paintChildren(Graphics g)
	{
		// Set again before painting so the rows and overlays use the current width.
		viewModel.setPixelWidth(getWidth());
		viewModel.setItemCount(Math.max(0, viewModel.getEnd()));
		super.paintChildren(g);
		Graphics2D g2 = (Graphics2D) g.create();
		Dimension size = getSize();
		// The trail range is painted first, so the lead range lies over it.
		trailLabel.painter.paintOverlay(g2, size);
		leadLabel.painter.paintOverlay(g2, size);
		if (horizontal && viewModel.isReady())
		{
			g2.setColor(new Color(0x10000000, true));
			// The shading stops at offset or at the panel's edge, whichever comes first.
			g2.fillRect(0, 0, Math.min(size.width, offset), 16);
		}
		g2.dispose();
	}
}
