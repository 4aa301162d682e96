package unnamed;

/**
 * Polls the protection status of a protected pair from the peer unit, which answers row 1 for
 * the pair as a whole and rows 2 and 3 for its primary and secondary unit, each shown by a widget.
 * A state is 0 unknown, 1 online, 2 standby or 3 failed.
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
	}

	public final void accept(Object[] entries)
	{
		int state = intOf(entries[0]);
		switch (((ProtocolObject)entries[0]).instanceId.getIndex())
		{
			case 1:
				pair.setState(state, unit.getWestUnitName() + " / " + unit.getEastUnitName());
				break;
			case 2:
				primary.setState(state, unit.getWestUnitName());
				break;
			case 3:
				secondary.setState(state, unit.getEastUnitName());
				break;
			default:
				break;
		}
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
