package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The auxiliary port function circuits: the auxiliary and NMS circuits of the circuit model,
 * looked up by the port they end on. It follows the circuits, the terminal type and the logical components.
 */
public class CircuitSensor extends AbstractModel implements FunctionCircuitModel
{
	private final CircuitList circuits;

	public CircuitSensor(CircuitList circuits, TerminalTarget terminal, LogicalComponents components, Context context)
	{
		super(context);
		Preconditions.checkNotNull(circuits, terminal, components);
		this.circuits = circuits;
		register(circuits);
		register(terminal);
		register(components);
	}

	public final Wire[] getCircuits(String node, int port)
	{
		Wire[] all = circuits.getWires();
		List found = new ArrayList();
		for (int i = 0; i < all.length; i++)
		{
			Wire wire = all[i];
			// Only AUX and NMS circuits count; a circuit of any other kind is skipped even when it
			// ends on the port.
			if (wire.kind != ConnectionKind.AUX && wire.kind != ConnectionKind.NMS)
				continue;
			// Either end may match, and a circuit whose two ends are both on this port is still
			// listed once.
			if ((wire.startNode.equals(node) && wire.startIndex == port) || (wire.endNode.equals(node) && wire.endIndex == port))
				found.add(wire);
		}
		return (Wire[])found.toArray(new Wire[found.size()]);
	}

	public final boolean isInCircuit(String node, int port)
	{
		return getCircuits(node, port).length > 0;
	}
}
