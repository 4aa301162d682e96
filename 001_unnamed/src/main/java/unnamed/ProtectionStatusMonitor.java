package unnamed;

/**
 * Polls the protection status of a protected pair from the peer unit: the state of the pair as a
 * whole and of its primary and secondary unit, each shown by a widget. A state is 0 unknown,
 * 1 online, 2 standby or 3 failed.
 */
public class ProtectionStatusMonitor extends ModuleSensor implements Bus
{
	private static final String[] NAMES = {"Unknown", "Online", "Standby", "Failed"};

	private final CountdownModel unit;
	private final StatusWidget pair;
	private final StatusWidget primary;
	private final StatusWidget secondary;

	public ProtectionStatusMonitor(Context context, CountdownModel unit, ConfigNode node, ConfigLink link)
	{
		super(context, node, link);
		Preconditions.checkNotNull(unit);
		this.unit = unit;
		register(unit);
		pair = new StatusWidget(context, "Protection");
		primary = new StatusWidget(context, "Primary");
		secondary = new StatusWidget(context, "Secondary");
	}

	public final void prepare(Transaction transaction)
	{
		transaction.addEntry(new IntegerDataObject(getKey(), CapabilityCode.PROTECTION_STATE, 0));
		transaction.addEntry(new IntegerDataObject(getKey(), CapabilityCode.PROTECTION_STATE, 1));
		transaction.addEntry(new IntegerDataObject(getKey(), CapabilityCode.PROTECTION_STATE, 2));
	}

	public final void accept(Object[] entries)
	{
		pair.setState(intOf(entries[0]), unit.getWestUnitName() + " / " + unit.getEastUnitName());
		primary.setState(intOf(entries[1]), unit.getWestUnitName());
		secondary.setState(intOf(entries[2]), unit.getEastUnitName());
	}

	public final Widget widget()
	{
		return pair;
	}

	public final Widget primary()
	{
		return primary;
	}

	public final Widget secondary()
	{
		return secondary;
	}

	/**
	 * Ready once the status has been polled.
	 */
	public final boolean isReady()
	{
		return isLoaded() && super.isReady();
	}

	/**
	 * The state of one unit, or of the pair, with the name of what it describes.
	 */
	public static final class StatusWidget extends Widget
	{
		private int state;
		private String unitName = "";

		public StatusWidget(Context context, String field)
		{
			super(context);
			addField(field);
		}

		final void setState(int value, String name)
		{
			boolean changed;
			synchronized (this)
			{
				changed = value != state || !name.equals(unitName);
				state = value;
				unitName = name;
			}
			resetStatus();
			if (changed)
				notifyValueChanged();
		}

		public final synchronized int getState()
		{
			return state;
		}

		public final synchronized String getStatus()
		{
			return state >= 0 && state < NAMES.length ? NAMES[state] : "Unknown (" + state + ")";
		}

		public final synchronized String getUnitName()
		{
			return unitName;
		}
	}
}
