package unnamed;

import javax.swing.JToggleButton;

/**
 * The two-state button of the tool's panels, such as "Auto-Scroll" or "Active Only": it stays
 * pressed while its option is on.
 */
public class ToggleButton extends JToggleButton
{
	/**
	 * Starts unselected, with no text or icon.
	 */
	public ToggleButton()
	{
		super();
	}
}
