package unnamed;

/**
 * The model of the circuit types the terminal can generate, read from the terminal by the
 * listener that the module factory installs as its handler; circuits, views and monitors depend
 * on it. The circuit type the terminal is set to is a Capacity code: the rate of the circuits its
 * bus carries.
 */
public class Generator extends StatefulModel
{
	/**
	 * Zero until the handler first reads it.
	 */
	private int circuitType;

	public Generator(Context context)
	{
		super(context);
	}

	/**
	 * The circuit type code the terminal is set to, as the handler read it last.
	 */
	public final synchronized int getCircuitType()
	{
		return circuitType;
	}

	final void setCircuitType(int circuitType)
	{
		synchronized (this)
		{
			this.circuitType = circuitType;
		}
		// Outside the lock, so the view refresh does not run holding the model.
		refreshView();
	}

	/**
	 * The rate of the circuits the terminal's bus carries; Capacity.UNKNOWN for a code the tool
	 * does not model.
	 */
	public final Capacity getBusType()
	{
		try
		{
			// fromCode throws for codes the tool does not model.
			return Capacity.fromCode(getCircuitType());
		}
		catch (IllegalArgumentException e)
		{
			return Capacity.UNKNOWN;
		}
	}
}
