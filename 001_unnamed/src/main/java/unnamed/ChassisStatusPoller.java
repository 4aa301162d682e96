package unnamed;

import wmt.common.framework.EventOID;

/**
 * Polls the alarm severity of a branch of the terminal's event tree (the chassis status of the
 * module, such as 7.3.1.12): each request names the branch (CapabilityCode.EVENT_OID, its dotted
 * text) and reads back the highest severity of the alarms raised in it
 * (CapabilityCode.EVENT_SEVERITY, a Severity index). It follows the problem status model, whose
 * indicators show the same alarms, and tells the listeners when the severity changes.
 */
public class ChassisStatusPoller extends BaseModel implements StateListener2, Line
{
	private final ConfigLink link;
	private final DataSource problemStatus;
	private final EventOID branch;
	private final SessionManager2 session;
	/**
	 * Starting at NONE means the first reply with any other severity fires a change.
	 */
	private Severity severity = Severity.NONE;
	private String name;

	public ChassisStatusPoller(Context3 terminal, Config config, DataSource problemStatus, EventOID branch, Context context)
	{
		super(context);
		if (problemStatus == null || branch == null)
		{
			throw new NullPointerException();
		}
		this.link = config;
		this.problemStatus = problemStatus;
		this.branch = branch;
		this.name = context.getName();
		// The session does the polling: load begins it, unload cancels it, refreshAt sets its
		// retry delay in milliseconds.
		session = new SessionManager2(this, context, terminal, config);
		register(problemStatus);
	}

	public final synchronized void setName(String name)
	{
		this.name = name;
	}

	public void refreshAt(int millis)
	{
		session.setRetryDelay(millis);
	}

	public void load()
	{
		session.begin();
		super.load();
	}

	public void unload()
	{
		session.cancel();
		super.unload();
	}

	public final void prepare(Transaction transaction)
	{
		PortContext target = PortContext.of(link.getSession().getId(), true);
		OctetStringValue subject = new OctetStringValue(target, CapabilityCode.EVENT_OID, 0);
		subject.setString(branch.getDotString());
		transaction.addEntry(subject);
		// onData takes the severity from the last reply entry, so this entry is added last.
		transaction.addEntry(new IntegerDataObject(target, CapabilityCode.EVENT_SEVERITY, 0));
	}

	public final void onPending()
	{
	}

	public final void onData(Object[] entries)
	{
		Severity read = Severity.fromIndex(((IntegerDataObject) entries[entries.length - 1]).value);
		boolean changed;
		synchronized (this)
		{
			// Severity values are compared by identity.
			changed = read != severity;
			severity = read;
		}
		// Every reply marks the model refreshed; listeners hear only of a change in severity.
		markRefreshed();
		if (changed)
		{
			fireChanged();
		}
	}

	public final EventOID getBranch()
	{
		return branch;
	}

	public final synchronized Severity getSeverity()
	{
		return severity;
	}

	/**
	 * The indicators of the problem status model for the unit, beside the polled severity.
	 */
	public final NamedIconItem[] getIndicators(int unit)
	{
		return problemStatus.getIndicators(unit);
	}

	public synchronized String toString()
	{
		return name + " (" + branch + ": " + severity + ")";
	}
}
