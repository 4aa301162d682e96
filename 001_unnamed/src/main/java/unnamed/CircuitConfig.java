package unnamed;

/**
 * The bus loopback of the terminal: the circuit looped back, by name, and whether the loopback is
 * on, as the handler reads them; a change is written back when the model is applied.
 */
public class CircuitConfig extends HandledModel
{
	private final Loopback loopback = new Loopback();
	private String selected = "";

	public CircuitConfig(Context context)
	{
		super(context);
	}

	/**
	 * The name of the circuit looped back; empty when none is selected.
	 */
	public final synchronized String getSelectedName()
	{
		return selected;
	}

	public final void setSelectedCircuit(String name)
	{
		// null is stored as empty, so getSelectedName never returns null.
		String value = name == null ? "" : name;
		synchronized (this)
		{
			// Choosing the circuit already selected does nothing and triggers no reload.
			if (selected.equals(value))
				return;
			selected = value;
		}
		// Called after the lock is released, so whatever it reaches does not run while this model
		// is locked.
		reloadData(true);
	}

	public final Loopback getLoopback()
	{
		return loopback;
	}

	/**
	 * Takes the loopback read from the terminal: the circuit's name, empty when none is looped.
	 */
	public final void load(String name)
	{
		String value = name == null ? "" : name;
		synchronized (this)
		{
			selected = value;
			// The loopback is active exactly when a circuit name was read; an empty name means
			// none.
			loopback.active = value.length() > 0;
		}
		// Unlike the setters, this does not skip an unchanged name and passes false to reloadData.
		reloadData(false);
	}

	/**
	 * Whether the selected circuit is looped back.
	 */
	public final class Loopback
	{
		private boolean active;

		public final boolean isActive()
		{
			// The flag shares the outer object's lock, so it and the selected name are read and
			// changed together.
			synchronized (CircuitConfig.this)
			{
				return active;
			}
		}

		public final void setActive(boolean on)
		{
			synchronized (CircuitConfig.this)
			{
				if (active == on)
					return;
				active = on;
			}
			reloadData(true);
		}
	}
}
