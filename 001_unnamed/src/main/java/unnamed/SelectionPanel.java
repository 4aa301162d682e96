/*
 * Lets the user pick a contiguous range of items laid out along a SliderTrack, with a SidePanel of
 * group labels on the west side. Two ranges are kept apart. The selection lives in the track's
 * lead label and is set by selectRange and selectAll. The visible window lives in the ViewModel
 * and is changed by setRange, zoomAround and scrollBy, after which every TabListener receives the
 * new window. One MouseHandler turns presses, drags, clicks, exits and wheel turns into these
 * calls. When autoScroll is on, highlight changes restart an idle timer that switches the track to
 * active after a pause.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.Timer;

public final class SelectionPanel extends ToggleablePanel
{
	private final SliderTrack track;
	private final ViewModel viewModel = new ViewModel();
	private final List items;

	/**
	 * When true, wheel turns zoom the window, and a press in the top 16 pixels starts a pan drag
	 * instead of a selection.
	 */
	public boolean zoomEnabled;
	/**
	 * When true, highlight changes also move the track anchor and run the idle timer.
	 */
	public boolean autoScroll;
	private static final Cursor moveCursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
	private static final Cursor westResizeCursor = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
	private static final Cursor eastResizeCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);

	/**
	 * Calls activateTrack after its initial delay: 1500 ms by default, or 500 ms once
	 * restartIdleTimer has just deactivated the track.
	 */
	private final Timer idleTimer = new Timer(1500, new ActionListener()
		{
			public final void actionPerformed(final ActionEvent event)
			{
				activateTrack();
			}
		});
	private SidePanel sidePanel = new SidePanel();
	/**
	 * Sets the minimum width of a drag selection and the width of the selection made by a click
	 * without a drag; the constructor argument replaces this default.
	 */
	private int pageSize = 24;
	/**
	 * Set by selectAll and cleared by selectRange; while it is set, every setRange selects all
	 * items again.
	 */
	private boolean fitMode = false;
	private final List listeners = new ArrayList();

	public SelectionPanel(final List items, final boolean isHorizontal, final int pageSize)
	{
		this.items = items;
		this.track = new SliderTrack(isHorizontal, this.viewModel, this.items);
		this.pageSize = pageSize;

		// Each item is bound to the shared view model and then placed as row i of a single GridBag
		// column, stretched horizontally with its own vertical weight.
		for (int i = 0 ; i < this.items.size() ; ++i)
		{
			final TrackItem item = (TrackItem) this.items.get(i);
			item.bind(this.viewModel);
			final GridBagConstraints constraints = GridBagUtil.createFullCell(0
					, i
					, 1
					, 1
					, 1.0d
					, item.weight
					, GridBagConstraints.NORTHWEST
					, GridBagConstraints.BOTH
					, GridBagUtil.EMPTY_INSETS
					);
			this.track.add(item.component, constraints);
		}

		// One handler instance goes on both the panel and the track, so drag state survives while
		// the pointer moves between them.
		final MouseHandler mouseHandler = new MouseHandler();
		this.track.addMouseListener(mouseHandler);
		this.track.addMouseMotionListener(mouseHandler);
		this.track.addMouseWheelListener(mouseHandler);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.addMouseListener(mouseHandler);
		this.addMouseMotionListener(mouseHandler);
		this.addMouseWheelListener(mouseHandler);
		this.setLayout(new BorderLayout());
		this.add(this.sidePanel, BorderLayout.WEST);
		this.add(this.track, BorderLayout.CENTER);
	}

	/**
	 * Labels items startIndex through startIndex + count - 1 as one group in the side panel.
	 */
	public final void addGroup(final String groupTag, final int startIndex, final int count)
	{
		final JComponent[] components = new JComponent[count];
		for (int i = 0; i < count; ++i)
			components[i] = ((TrackItem) this.items.get(startIndex + i)).component;
		this.sidePanel.addLabelGroup(new LabelGroup(groupTag, components));
	}

	public final void applyRange(final TabEvent range)
	{
		this.track.leadLabel.setRange(range);
	}

	public final void selectAll()
	{
		this.fitMode = true;
		this.applyRange(new TabEvent(Math.min(0, this.getItemCount() - 1), this.getItemCount()));
	}

	/**
	 * Selects items [start, end). Negative values become 0, an empty range widens to one item, and
	 * then start is capped at the last index and end at the item count. With 10 items, (MIN_VALUE,
	 * 4) gives (0, 4), (7, MAX_VALUE) gives (7, 10), and (3, 3) gives (3, 4).
	 */
	private void selectRange(final int start, final int end)
	{
		final int sanitizedStart = Math.max(start, 0);
		int sanitizedEnd = Math.max(end, 0);
		if (sanitizedStart == sanitizedEnd)
			sanitizedEnd = Math.max(sanitizedEnd + 1, 1);
		final int clampedStart = Math.min(sanitizedStart, this.getItemCount() - 1);
		final int clampedEnd = Math.min(sanitizedEnd, this.getItemCount());
		this.fitMode = false;
		this.applyRange(new TabEvent(clampedStart, clampedEnd));
	}

	private void setHighlight(final int index)
	{
		// Acting only on a change keeps mouse moves within one item from restarting the idle
		// timer.
		if (index != this.track.highlight)
		{
			this.track.setHighlight(index);
			if (this.autoScroll)
			{
				this.track.setAnchor(index);
			}
			this.restartIdleTimer();
		}
	}

	private void selectAt(final Point point)
	{
		this.setHighlight(this.viewModel.indexAt(point.x));
	}

	private void clearHighlight()
	{
		this.setHighlight(-1);
	}

	private int getItemCount()
	{
		return this.viewModel.itemCount();
	}

	public final void addRangeListener(final TabListener listener)
	{
		this.listeners.add(listener);
	}

	public final void clearTrackState()
	{
		this.track.clear();
	}

	public final RangeLabel getLeadLabel()
	{
		return this.track.leadLabel;
	}

	public final RangeLabel getTrailLabel()
	{
		return this.track.trailLabel;
	}

	// pixel distance from the given unit to the end of the whole track
	private int pixelSpan(final int startUnit)
	{
		// Each product is rounded on its own: with 2.5 pixels per unit, 10 units and start 3, the
		// span is 25 - 8 = 17.
		return Math.round(this.viewModel.pixelsPerUnit() * this.viewModel.totalUnits())
				- Math.round(this.viewModel.pixelsPerUnit() * startUnit);
	}

	public final float getPixelsPerUnit()
	{
		return this.viewModel.pixelsPerUnit();
	}

	public final void setStart(final int start)
	{
		if (start == this.viewModel.getStart())
			return;
		this.viewModel.setStart(start);
		this.repaint();
	}

	public final void setEnd(final int end)
	{
		// An end equal to the item count is ignored. When the current end is the last index, the
		// track state is cleared and repainted before the new end is stored.
		if (end == this.getItemCount())
			return;
		if (this.viewModel.getEnd() == this.getItemCount() - 1)
		{
			this.clearTrackState();
			this.repaint();
		}
		this.viewModel.setEnd(end);
	}

	private void zoomAround(final int pixel, final float factor)
	{
		if (!this.zoomEnabled)
			return;
		// RangeCalculator zooms the visible window around the item under the pixel. The result is
		// then fitted into [0, item count], and a window shorter than 5 items is dropped, which
		// stops zooming in at that point.
		TabEvent range = RangeCalculator.zoom(this.viewModel.getRange(), this.viewModel.indexAt(pixel), factor);
		if (range.length() > this.getItemCount())
			range = new TabEvent(0, this.getItemCount());
		// Only start moves to 0 and end is kept, so the window shrinks rather than shifts.
		if (range.start < 0)
			range = new TabEvent(0, range.end);
		if (range.end > this.getItemCount())
			range = new TabEvent(range.start, this.getItemCount());
		if (range.length() < 5)
			return;
		this.setRange(range);
	}

	private void scrollBy(final int delta)
	{
		final TabEvent range = this.viewModel.getRange();
		final int length = range.length();
		// Keeps the length and clamps start to [0, count - length]. With 100 items, window (80,
		// 90) and delta 15, start becomes 90 and the window becomes (90, 100).
		final int clampedStart = Math.max(0, Math.min(range.start + delta, this.getItemCount() - length));
		this.setRange(new TabEvent(clampedStart, clampedStart + length));
	}

	private void restartIdleTimer()
	{
		if (this.autoScroll)
		{
			// After an active spell, the shorter 500 ms delay lets the track turn active again
			// sooner once movement stops.
			if (this.track.active)
			{
				this.track.setActive(false);
				this.idleTimer.setInitialDelay(500);
			}
			this.idleTimer.restart();
		}
	}

	private void stopIdleTimer()
	{
		this.track.setActive(false);
		this.idleTimer.stop();
		// Restores the default so the next idle period starts from 1500 ms.
		this.idleTimer.setInitialDelay(1500);
	}

	private void activateTrack()
	{
		this.track.setActive(true);
	}

	public final void setRange(final TabEvent range)
	{
		// An equal window returns early, so listeners are not told about a change that did not
		// happen.
		if (range.equals(this.viewModel.getRange()))
			return;
		if (this.viewModel.getRange().length() != range.length())
			this.clearTrackState();
		// The offset is taken before the new range is stored, so it uses the view model's scale
		// from before the change.
		final int offset = this.pixelSpan(range.start);
		this.viewModel.setRange(range);
		this.track.setOffset(offset);
		if (this.fitMode)
			this.selectAll();
		this.fireRangeChanged(range);
	}

	private void fireRangeChanged(final TabEvent range)
	{
		for (Iterator iterator = this.listeners.iterator(); iterator.hasNext(); )
		{
			final TabListener listener = (TabListener) iterator.next();
			listener.onRangeChanged(range);
		}
	}

	public final void refreshItems()
	{
		for (Iterator iterator = this.items.iterator(); iterator.hasNext(); )
		{
			final TrackItem item = (TrackItem) iterator.next();
			item.refresh();
		}
	}

	public static Cursor getMoveCursor()
	{
		return moveCursor;
	}

	public static Cursor getWestResizeCursor()
	{
		return westResizeCursor;
	}

	public static Cursor getEastResizeCursor()
	{
		return eastResizeCursor;
	}

	/**
	 * Follows one gesture at a time: dragging runs from a left press below the header until
	 * release, and lastPoint is set by a header press for panning.
	 */
	private final class MouseHandler implements MouseListener, MouseMotionListener, MouseWheelListener
	{
		private boolean dragging;
		/**
		 * Item index the drag is measured from; mousePressed moves it to the far end of the
		 * selection when an edge is grabbed.
		 */
		private int anchorIndex;
		private boolean resizing;
		/**
		 * Selection bounds at the moment of the press, which dragTo shifts as a block.
		 */
		private int origStart;
		private int origEnd;
		private Point lastPoint = null;
		private final SelectionPanel owner;

		private MouseHandler()
		{
			this.owner = SelectionPanel.this;
		}

		public final void mousePressed(final MouseEvent event)
		{
			// Only the left button starts a gesture, and nothing starts when there is at most one
			// item.
			if (event.getButton() != MouseEvent.BUTTON1)
				return;
			if (this.owner.getItemCount() <= 1)
				return;
			this.owner.clearHighlight();
			// The header test runs first, so with zoom on the start-handle test below never
			// succeeds, because it also needs y <= 16.
			if (this.isOverHeader(event.getPoint()))
			{
				this.lastPoint = event.getPoint();
				return;
			}
			this.dragging = true;
			this.anchorIndex = this.owner.viewModel.indexAt(event.getX());
			if (this.isOverStartHandle(event.getPoint()))
			{
				this.resizing = true;
				this.origStart = this.owner.getLeadLabel().range.start;
				this.origEnd = this.owner.getLeadLabel().range.end;
				return;
			}
			this.resizing = false;
			// Grabbing the start edge anchors at the last selected item, so the drag moves only
			// the start; grabbing the end edge anchors at the first selected item.
			if (this.isOverStartEdge(event.getPoint()))
			{
				this.anchorIndex = this.owner.getLeadLabel().range.end - 1;
				return;
			}
			if (this.isOverEndEdge(event.getPoint()))
			{
				this.anchorIndex = this.owner.getLeadLabel().range.start;
				return;
			}
			// A press anywhere else resets the selection; mouseReleased fills in a range if the
			// drag leaves none that is valid.
			this.owner.getLeadLabel().resetRange();
		}

		private boolean isOverHeader(final Point point)
		{
			if (this.owner.zoomEnabled && point.y <= 16)
				return true;
			return false;
		}

		/**
		 * True in the top 16 pixels across the whole selected span, with 2 pixels of slack on each
		 * side.
		 */
		private boolean isOverStartHandle(final Point point)
		{
			if (point.y > 16)
				return false;
			if (point.x < this.owner.viewModel.pixelAt((float) this.owner.getLeadLabel().range.start) - 2)
				return false;
			if (point.x > this.owner.viewModel.pixelAt((float) this.owner.getLeadLabel().range.end) + 2)
				return false;
			return true;
		}

		private boolean isOverStartEdge(final Point point)
		{
			if (!this.owner.getLeadLabel().range.isValid())
				return false;
			if (this.isOverEdge(this.owner.getLeadLabel().range.start, point.x))
				return true;
			return false;
		}

		private boolean isOverEndEdge(final Point point)
		{
			if (!this.owner.getLeadLabel().range.isValid())
				return false;
			if (this.isOverEdge(this.owner.getLeadLabel().range.end - 1, point.x))
				return true;
			return false;
		}

		/**
		 * True when x lies within the pixel span of item elementIndex, widened by 2 pixels on each
		 * side.
		 */
		private boolean isOverEdge(final int elementIndex, final int widgetX)
		{
			if (widgetX < this.owner.viewModel.pixelAt((float) elementIndex) - 2)
				return false;
			if (widgetX > this.owner.viewModel.pixelAt((float) (elementIndex + 1)) + 2)
				return false;
			return true;
		}

		public final void mouseClicked(final MouseEvent event)
		{
			if (event.getClickCount() != 2)
				return;
			if (this.owner.getItemCount() <= 1)
				return;
			this.owner.selectAll();
		}

		public final void mouseEntered(final MouseEvent event) {}

		public final void mouseExited(final MouseEvent event)
		{
			if (this.dragging && event.getButton() == MouseEvent.BUTTON1)
			{
				// Leaving on the left mid-drag selects from item 0 through the anchor; leaving on
				// the right selects from the anchor to the last item.
				if (event.getX() < 0)
					this.owner.selectRange(Integer.MIN_VALUE, this.anchorIndex + 1);
				else if (event.getX() > this.owner.track.getWidth())
					this.owner.selectRange(this.anchorIndex, Integer.MAX_VALUE);
			}
			this.owner.stopIdleTimer();
			this.owner.clearHighlight();
		}

		public final void mouseReleased(final MouseEvent event)
		{
			if (this.dragging)
			{
				// A range still invalid at release becomes pageSize items around the anchor; for
				// example, anchor 50 with pageSize 24 gives (38, 62).
				if (!this.owner.getLeadLabel().range.isValid())
					this.owner.selectRange(this.anchorIndex - this.owner.pageSize / 2
							, this.anchorIndex + (this.owner.pageSize + 1) / 2);
			}
			this.lastPoint = null;
			this.dragging = false;
		}

		public final void mouseDragged(final MouseEvent event)
		{
			if (this.dragging)
			{
				final int elementIndex = this.owner.viewModel.indexAt(event.getX());
				if (this.resizing)
				{
					// A block move returns here and skips the idle-timer restart below.
					this.dragTo(elementIndex);
					return;
				}
				this.extendTo(elementIndex);
			}
			if (this.lastPoint != null)
			{
				final float ppu = this.owner.getPixelsPerUnit();
				// Pointer pixels are turned into whole items: moving from x 100 to 80 at 8 pixels
				// per unit gives 20 / 8 = 2.5, which rounds to 3 items scrolled forward.
				final int steps = Math.round((float) (this.lastPoint.x - event.getX()) / ppu);
				this.owner.scrollBy(steps);
				// Only the pixels used are removed (100 - 24 = 76), so leftover motion carries
				// into the next event.
				this.lastPoint.x -= steps * ppu;
			}
			this.owner.restartIdleTimer();
		}

		private void dragTo(final int endUnit)
		{
			// Shifts the original range by the number of items moved since the press: range (10,
			// 20), anchor 15 and pointer at 18 give (13, 23), which selectRange then clamps.
			final int delta = endUnit - this.anchorIndex;
			this.owner.selectRange(this.origStart + delta, this.origEnd + delta);
		}

		// keeps the selection at least pageSize items wide
		private void extendTo(final int elementIndex)
		{
			int start;
			int end;
			// A forward drag starts at the anchor and extends the end; with anchor 10, pointer 15
			// and pageSize 24, end grows from 16 to 34. A backward drag fixes the end just past
			// the anchor and pulls the start down.
			if (this.anchorIndex < elementIndex)
			{
				start = this.anchorIndex;
				end = elementIndex + 1;
				if (end - this.anchorIndex < this.owner.pageSize)
					end = this.anchorIndex + this.owner.pageSize;
			}
			else
			{
				end = this.anchorIndex + 1;
				start = elementIndex;
				if (end - start + 1 < this.owner.pageSize)
					start = end - this.owner.pageSize + 1;
			}
			this.owner.selectRange(start, end);
		}

		public final void mouseMoved(final MouseEvent event)
		{
			if (this.dragging)
				return;
			// A null cursor makes the track use its parent's cursor, which is the hand cursor set
			// in the constructor.
			Cursor cursor = null;
			if (this.isOverHeader(event.getPoint()) || this.isOverStartHandle(event.getPoint()))
			{
				cursor = SelectionPanel.getMoveCursor();
			}
			else if (this.isOverStartEdge(event.getPoint()))
			{
				cursor = SelectionPanel.getWestResizeCursor();
			}
			else if (this.isOverEndEdge(event.getPoint()))
			{
				cursor = SelectionPanel.getEastResizeCursor();
			}
			this.owner.track.setCursor(cursor);
			this.owner.selectAt(event.getPoint());
		}

		public final void mouseWheelMoved(final MouseWheelEvent event)
		{
			// The factor is 1 - 0.9^rotation: 0.1 for rotation 1 and about -0.111 for rotation -1.
			// The item under the pointer is highlighted again because zooming moves it.
			this.owner.zoomAround(event.getX(), 1.0f - (float) Math.pow((double) 0.9f, event.getWheelRotation()));
			this.owner.selectAt(event.getPoint());
		}
	}
}
