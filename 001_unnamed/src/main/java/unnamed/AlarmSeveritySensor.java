package unnamed;

import wmt.common.framework.EventOID;

/**
 * The alarm severity sensor of a plug-in: polls the highest severity among the raised alarms of
 * the plug-in's branch of the event tree (the branch's last arc is the row asked for), beside the
 * problem indicators of the plug-in.
 */
public class AlarmSeveritySensor extends ModuleSensor implements Line
{
	/**
	 * Only the problem indicators are read from this source, and always from indicator set 0.
	 */
	private final DataSource problemStatus;
	private final EventOID event;
	private Severity severity = Severity.DEFAULT;
	private String sourceName;

	public AlarmSeveritySensor(ConfigNode node, Config config, DataSource problemStatus, EventOID event, Context context)
	{
		super(context, node, config);
		Preconditions.checkNotNull(problemStatus, event);
		this.problemStatus = problemStatus;
		this.event = event;
		// The name starts as the context's name and can be replaced later by setSourceName.
		this.sourceName = context.getName();
		register(problemStatus);
	}

	public final synchronized void setSourceName(String name)
	{
		sourceName = name;
	}

	public final synchronized String getSourceName()
	{
		return sourceName;
	}

	public final void prepare(Transaction transaction)
	{
		String[] arcs = event.getDotString().split("\\.");
		int row = Integer.parseInt(arcs[arcs.length - 1]);
		transaction.addEntry(new IntegerDataObject(getKey(), CapabilityCode.EVENT_SEVERITY, row));
	}

	public final void accept(Object[] entries)
	{
		// entries[0] answers the single entry that prepare added. It is converted outside the
		// lock, and only the store is guarded, matching the synchronized getter.
		Severity value = Severity.fromIndex(intOf(entries[0]));
		synchronized (this)
		{
			severity = value;
		}
	}

	public final synchronized Severity getSeverity()
	{
		return severity;
	}

	/**
	 * The problem indicators of the plug-in that are active now.
	 */
	public final NamedIconItem[] getProblems()
	{
		return problemStatus.getIndicators(0);
	}
}
