package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * All alarm actions of the terminal for the alarm actions page: each action of the alarm action
 * model, in row order, with what triggers it. It follows the action model, the logical
 * components and the terminal model, and is rebuilt when any of them changes.
 */
public class AlarmActionMonitor extends AbstractModel
{
	private final LogicalComponents components;
	private final LogicalComponentModel terminal;
	private final PortEntryMap entries;
	private PortKey[] actions = new PortKey[0];

	public AlarmActionMonitor(Context context, LogicalComponents components, LogicalComponentModel terminal, PortEntryMap entries)
	{
		super(context);
		Preconditions.checkNotNull(components, terminal, entries);
		this.components = components;
		this.terminal = terminal;
		this.entries = entries;
		register(components);
		register(entries);
		listenTo(terminal);
	}

	public void load()
	{
		List keys = new ArrayList();
		for (Iterator it = entries.keyIterator(); it.hasNext();)
			keys.add(it.next());
		Collections.sort(keys);
		synchronized (this)
		{
			actions = (PortKey[])keys.toArray(new PortKey[keys.size()]);
		}
		super.load();
	}

	public final synchronized PortKey[] getActions()
	{
		return (PortKey[])actions.clone();
	}

	/**
	 * What sets the action off, such as "Major or higher: Radio link down", or "Not used".
	 */
	public final String describe(PortKey key)
	{
		Severity severity = entries.getValue(key);
		EventDefinition[] alarms = entries.getPortsFor(key);
		if (severity == null && alarms.length == 0)
			return "Not used";
		StringBuffer text = new StringBuffer();
		if (severity != null)
			text.append(severity.name).append(" or higher");
		for (int i = 0; i < alarms.length; i++)
			text.append(text.length() > 0 ? ": " : "").append(alarms[i].name);
		return text.toString();
	}

	/**
	 * The name the terminal gives the action, qualified with the terminal's description.
	 */
	public final String getTitle(PortKey key)
	{
		return terminal.getDescription() + " - " + key;
	}
}
