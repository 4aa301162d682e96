package unnamed;

import javax.swing.JScrollBar;

/**
 * The scroll bar that moves the detail window of a history view over its timeline. A block
 * step moves the window by its own width.
 */
public class HistoryScrollBar extends JScrollBar
{
	public HistoryScrollBar()
	{
		super(HORIZONTAL);
	}

	public int getBlockIncrement(int direction)
	{
		// At least 1, so a block step still moves when the window is empty.
		return Math.max(1, getVisibleAmount());
	}
}
