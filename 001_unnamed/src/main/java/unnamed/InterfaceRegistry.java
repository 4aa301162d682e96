package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The adapter type of each auxiliary port of a device: the type set on the page, or else NMS for
 * a port that carries an NMS circuit and data for any other; an NMS port runs synchronously only.
 * It follows the function circuits, and tells its listeners when a type is set.
 */
public class InterfaceRegistry extends AbstractModel implements ObservableModel
{
	private static final AdapterType[] TYPES = {AdapterType.DEFAULT, AdapterType.NMS};

	private final String deviceName;
	private final FunctionCircuitModel circuits;
	private final Map types = new HashMap();

	public InterfaceRegistry(String deviceName, FunctionCircuitModel circuits, Context context)
	{
		super(context);
		Preconditions.checkNotNull(deviceName, circuits);
		this.deviceName = deviceName;
		this.circuits = circuits;
		register(circuits);
	}

	public final AdapterType[] getAdapterTypes()
	{
		// A copy, so callers cannot change the shared array.
		return (AdapterType[])TYPES.clone();
	}

	public final AdapterType getAdapterType(int port)
	{
		synchronized (this)
		{
			// A type set with setAdapterType wins over what the circuits imply. Once set, it is
			// never cleared.
			AdapterType set = (AdapterType)types.get(new Integer(port));
			if (set != null)
				return set;
		}
		// Read after the lock is released, so the circuits are never queried under it.
		Wire[] wires = circuits.getCircuits(deviceName, port);
		// One NMS circuit on the port is enough to make it NMS. A port with no circuits is
		// DEFAULT.
		for (int i = 0; i < wires.length; i++)
			if (wires[i].kind == ConnectionKind.NMS)
				return AdapterType.NMS;
		return AdapterType.DEFAULT;
	}

	/**
	 * The port types the port can take: an NMS port only runs synchronously.
	 */
	public final PortType[] getPortTypes(int port)
	{
		// An NMS port gives {SYNC}. Any other port gives {ASYNC, SYNC}.
		return getAdapterType(port).equals(AdapterType.NMS) ? new PortType[] {PortType.SYNC} : new PortType[] {PortType.ASYNC, PortType.SYNC};
	}

	public final void setAdapterType(int port, AdapterType type)
	{
		Preconditions.checkNotNull(type);
		synchronized (this)
		{
			// put returns the previous type, so setting the same type again does not reload. A new
			// or changed type does.
			if (type.equals(types.put(new Integer(port), type)))
				return;
		}
		reloadData(true);
	}
}
