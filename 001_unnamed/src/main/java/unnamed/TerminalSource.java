package unnamed;

/**
 * The circuit capacity of the terminal: how many main circuits are configured and the capacity
 * they take, each circuit taking the default circuit capacity. It follows the terminal type, the
 * circuit types and the circuits.
 */
public class TerminalSource extends AbstractModel
{
	private final CircuitList circuits;
	private int circuitCount;

	public TerminalSource(Context context, TerminalTarget terminal, Generator circuitTypes, CircuitList circuits)
	{
		super(context);
		Preconditions.checkNotNull(terminal, circuitTypes, circuits);
		this.circuits = circuits;
		register(terminal);
		register(circuitTypes);
		register(circuits);
	}

	public void load()
	{
		// Only circuits of kind MAIN are counted.
		Wire[] wires = circuits.getWires();
		int count = 0;
		for (int i = 0; i < wires.length; i++)
			if (wires[i].kind == ConnectionKind.MAIN)
				count++;
		synchronized (this)
		{
			// Counted outside the lock and stored under it.
			circuitCount = count;
		}
		super.load();
	}

	public final synchronized int getCircuitCount()
	{
		return circuitCount;
	}

	public final synchronized int getUsedCapacity()
	{
		// Example: 3 main circuits take three times Wire.getDefaultCapacity().
		return circuitCount * Wire.getDefaultCapacity();
	}
}
