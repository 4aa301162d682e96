package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Turn Off button of the loopback view clears the active circuit loopback.
 */
final class LoopbackHandler implements ActionListener
{
	private final LoopbackCircuitPanel panel;

	/**
	 * Keeps only the panel whose loopback the button clears.
	 */
	LoopbackHandler(LoopbackCircuitPanel panel, Object unused)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent event)
	{
		LoopbackCircuitPanel.clearLoopbackFor(panel);
	}
}
