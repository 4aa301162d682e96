package unnamed;

/**
 * The RSTP priority of the Ethernet bridge, 0 to 61440 in steps of 4096 (lower wins the root
 * election). It matters only while RWPR runs; its codec reads it on each load and writes it when
 * the model is applied.
 */
public final class PriorityModel2 extends BaseModel
{
	/**
	 * Sixteen values are allowed: 0, 4096, and so on up to 61440 (15 × 4096).
	 */
	public static final int STEP = 4096;
	public static final int MAXIMUM = 61440;
	public static final int DEFAULT = 32768;

	private final RwprState rwpr;
	private int priority = DEFAULT;
	private TransactionalTask codec;

	public PriorityModel2(Context context, RwprState rwpr)
	{
		super(context);
		if (rwpr == null)
		{
			throw new NullPointerException();
		}
		this.rwpr = rwpr;
		register(rwpr);
	}

	public final synchronized void setCodec(TransactionalTask codec)
	{
		this.codec = codec;
	}

	private synchronized TransactionalTask getCodec()
	{
		return codec;
	}

	public void load()
	{
		// The codec is read under the lock but used outside it, so its rollback or commit does not
		// hold this model's lock.
		TransactionalTask task = getCodec();
		// The codec is used only while RWPR is active. Otherwise load and apply go straight to the
		// base.
		if (task != null && rwpr.isActive())
		{
			task.rollback();
		}
		super.load();
	}

	public void apply()
	{
		TransactionalTask task = getCodec();
		if (task != null && rwpr.isActive())
		{
			task.commit();
		}
		super.apply();
	}

	public final synchronized int getPriority()
	{
		return priority;
	}

	/**
	 * Rounds down to a step of 4096 within 0 to MAXIMUM.
	 */
	public final void setPriority(int priority)
	{
		// The value is clamped first and then rounded down. For example, 40000 becomes 36864 (9 ×
		// 4096), -5 becomes 0, and 70000 becomes 61440.
		int value = Math.max(0, Math.min(MAXIMUM, priority)) / STEP * STEP;
		synchronized (this)
		{
			if (this.priority == value)
			{
				// An unchanged value triggers no reload.
				return;
			}
			this.priority = value;
		}
		reloadData(true);
	}

	/**
	 * The value is stored as given, without clamping or rounding, and the reload happens even when
	 * the value is unchanged.
	 */
	final void setReadPriority(int priority)
	{
		synchronized (this)
		{
			this.priority = priority;
		}
		reloadData(false);
	}
}
