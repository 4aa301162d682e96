package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Selection listener of a circuit table: a settled selection change of the connection table
 * refreshes its view, and one of the loopback table checks whether the selected circuit can take
 * a loopback.
 */
final class SelectionHandler implements ListSelectionListener
{
	private final RingConnectionsModel connections;
	private final LoopbackCircuitPanel loopbacks;

	SelectionHandler(RingConnectionsModel connections, Object unused)
	{
		this.connections = connections;
		this.loopbacks = null;
	}

	SelectionHandler(LoopbackCircuitPanel loopbacks, Object unused)
	{
		this.connections = null;
		this.loopbacks = loopbacks;
	}

	public void valueChanged(ListSelectionEvent event)
	{
		// Swing fires while the user is still dragging the selection; only the settled change is
		// acted on, so the view is not refreshed for every step.
		if (event.getValueIsAdjusting())
		{
			return;
		}
		// Which constructor was used decides the action: exactly one of the two fields is
		// non-null.
		if (connections != null)
		{
			RingConnectionsModel.syncView(connections);
		}
		else
		{
			LoopbackCircuitPanel.applyLoopbackFor(loopbacks);
		}
	}
}
