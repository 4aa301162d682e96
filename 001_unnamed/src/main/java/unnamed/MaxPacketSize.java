package unnamed;

/**
 * The largest packet the Ethernet switch passes, in bytes, set alike on every port: the value the
 * Ethernet panel edits. It is bounded by the terminal's limit kept in the port model; its codec
 * reads it on each load and writes it to every port when the model is applied.
 */
public final class MaxPacketSize extends AbstractModel implements MaxFrameSizeModel, CircuitInterface
{
	/**
	 * 1518 bytes: the least valid size and the size before the first read.
	 */
	public static final int MINIMUM = 1518;

	private final PortMaxPacketSize ports;
	private int size = MINIMUM;

	public MaxPacketSize(PortMaxPacketSize ports, Context context)
	{
		super(context);
		if (ports == null)
		{
			throw new NullPointerException();
		}
		this.ports = ports;
		autoReload = false;
		register(ports);
	}

	/**
	 * The task that reads the model on each load and writes it when applied.
	 */
	public final void setCodec(TransactionalTask codec)
	{
		setProcessor(codec);
	}

	public final synchronized int getSize()
	{
		return size;
	}

	public final int getLimit()
	{
		return ports.getLimit();
	}

	/**
	 * Whether the size lies between MINIMUM and the terminal's limit.
	 */
	public final boolean isValid(int size)
	{
		int limit = getLimit();
		// A limit of 0 sets no upper bound; e.g. with limit 9600, 1518 to 9600 pass and 1517
		// fails.
		return size >= MINIMUM && (limit == 0 || size <= limit);
	}

	public final void setSize(int size)
	{
		if (!isValid(size))
		{
			throw new IllegalArgumentException("Packet size " + size + " is outside " + MINIMUM + " to " + getLimit() + " bytes");
		}
		synchronized (this)
		{
			// An unchanged size returns without reloading.
			if (this.size == size)
			{
				return;
			}
			this.size = size;
		}
		reloadData(true);
	}

	/**
	 * Takes the size the terminal reports, without the checks of an edit.
	 */
	final void setReadSize(int size)
	{
		// No isValid check: a size the terminal reports is kept even outside the range.
		synchronized (this)
		{
			this.size = size;
		}
		reloadData(false);
	}

	/**
	 * The size as a spinner from MINIMUM to the terminal's limit; a new value is set as an edit.
	 */
	public final javax.swing.SpinnerModel getSpinnerModel()
	{
		// The bounds are taken once, so a later change of the limit needs a new spinner model.
		int limit = getLimit();
		NumberSpinnerModel model = new NumberSpinnerModel();
		model.setValue(new Integer(getSize()));
		model.setMinimum(new java.math.BigDecimal(MINIMUM));
		// No maximum while the limit is 0.
		model.setMaximum(limit == 0 ? null : new java.math.BigDecimal(limit));
		model.addChangeListener(new javax.swing.event.ChangeListener()
		{
			public void stateChanged(javax.swing.event.ChangeEvent e)
			{
				// Goes through setSize, which throws for a value outside the range.
				setSize(((Number) ((javax.swing.SpinnerModel) e.getSource()).getValue()).intValue());
			}
		});
		return model;
	}
}
