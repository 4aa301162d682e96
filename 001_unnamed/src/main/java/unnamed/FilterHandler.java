package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A new search of the filter panel rebuilds the rows of the circuit loopback table.
 */
final class FilterHandler implements ActionListener
{
	private final LoopbackCircuitPanel panel;

	/**
	 * The second argument is not used.
	 */
	FilterHandler(LoopbackCircuitPanel panel, Object unused)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent event)
	{
		// Every search rebuilds all rows of the table.
		LoopbackCircuitPanel.rebuildRowsFor(panel);
	}
}
