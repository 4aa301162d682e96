package unnamed;

import wmt.common.framework.EventOID;

/**
 * The alarm severity sensor: polls the highest severity among the active alarms of the event
 * profile of the terminal. The manager argument is not used by this sensor.
 */
public class PollingModel extends ModuleSensor implements Line
{
	private final EventOID profile;
	private Severity severity = Severity.DEFAULT;

	public PollingModel(ConfigNode node, ConfigLink link, ConfigListener manager, EventOID profile, Context context)
	{
		super(context, node, link);
		// The manager argument is neither checked nor stored.
		Preconditions.checkNotNull(profile);
		this.profile = profile;
	}

	public final void prepare(Transaction transaction)
	{
		transaction.addEntry(new IntegerDataObject(getKey(), CapabilityCode.EVENT_SEVERITY, 0));
	}

	public final void accept(Object[] entries)
	{
		Severity value;
		try
		{
			value = Severity.fromIndex(intOf(entries[0]));
		}
		catch (RuntimeException e)
		{
			// A value that cannot be read shows as INDETERMINATE, not as the last good severity.
			value = Severity.INDETERMINATE;
		}
		synchronized (this)
		{
			severity = value;
		}
	}

	public final EventOID getProfile()
	{
		return profile;
	}

	/**
	 * The highest severity of the active alarms, DEFAULT until the first poll.
	 */
	public final synchronized Severity getSeverity()
	{
		return severity;
	}
}
