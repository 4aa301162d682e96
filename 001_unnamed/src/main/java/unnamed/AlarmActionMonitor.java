package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextField;

/**
 * All alarm actions of the terminal for the alarm actions page: the actions of the alarm action
 * model, in row order, are the page's destinations, each with its name and the severity at or
 * above which it triggers. It follows the action model, the logical components and the terminal
 * model, and is read again when any of them changes, unless the page holds edits. Applying puts
 * the edits into the action model, which writes them to the terminal; a removed action is written
 * back as not in use.
 */
public class AlarmActionMonitor extends AlarmActionsModel
{
	/** The rows of the terminal's alarm action table. */
	private static final int MAX_ACTIONS = 8;

	/** The severities an action can trigger at, lowest first. */
	private static final Severity[] THRESHOLDS = { Severity.WARNING, Severity.MINOR, Severity.MAJOR, Severity.CRITICAL };

	private final LogicalComponents components;
	private final LogicalComponentModel terminal;
	private final PortEntryMap entries;
	private final Map severities = new HashMap();
	private final JTextField nameEditor = new JTextField(20);
	private final JComboBox severityEditor = new JComboBox(THRESHOLDS);
	private final JList alarmsEditor = new JList();
	private boolean edited = false;
	private boolean filling = false;

	public AlarmActionMonitor(Context context, LogicalComponents components, LogicalComponentModel terminal, PortEntryMap entries)
	{
		super(context, MAX_ACTIONS);
		Preconditions.checkNotNull(components, terminal, entries);
		this.components = components;
		this.terminal = terminal;
		this.entries = entries;
		register(components);
		register(entries);
		listenTo(terminal);
		nameEditor.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				rename(nameEditor.getText());
			}
		});
		nameEditor.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent event)
			{
				rename(nameEditor.getText());
			}
		});
		severityEditor.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				setThreshold((Severity) severityEditor.getSelectedItem());
			}
		});
	}

	public void load()
	{
		boolean keep;
		synchronized (this)
		{
			keep = edited;
		}
		if (!keep)
		{
			List keys = new ArrayList();
			for (Iterator it = entries.keyIterator(); it.hasNext();)
			{
				PortKey key = (PortKey) it.next();
				if (entries.getValue(key) != null)
					keys.add(key);
			}
			Collections.sort(keys);
			boolean[] bySeverity = new boolean[keys.size()];
			synchronized (this)
			{
				severities.clear();
				for (int i = 0; i < keys.size(); i++)
				{
					severities.put(keys.get(i), entries.getValue((PortKey) keys.get(i)));
					bySeverity[i] = alarmsOf((PortKey) keys.get(i)).length == 0;
				}
			}
			setDestinations(keys.toArray(), bySeverity);
		}
		super.load();
	}

	/**
	 * A new action in the first row not in use, triggered at major or higher.
	 */
	protected Object createDestination()
	{
		Object[] used = getDestinations();
		int row = 1;
		for (int i = 0; i < used.length; i++)
			if (((PortKey) used[i]).row == row)
			{
				row++;
				i = -1;
			}
		PortKey key = new PortKey(row, "");
		synchronized (this)
		{
			severities.put(key, Severity.MAJOR);
			edited = true;
		}
		return key;
	}

	public JComponent getDestinationEditor()
	{
		PortKey key = (PortKey) getSelectedDestination();
		filling = true;
		nameEditor.setText(key == null ? "" : key.name);
		filling = false;
		return nameEditor;
	}

	public JComponent getSeverityEditor()
	{
		PortKey key = (PortKey) getSelectedDestination();
		filling = true;
		severityEditor.setSelectedItem(key == null ? null : getThreshold(key));
		filling = false;
		return severityEditor;
	}

	/**
	 * The alarms the selected action follows.
	 */
	public JComponent getAlarmsEditor()
	{
		PortKey key = (PortKey) getSelectedDestination();
		alarmsEditor.setListData(key == null ? new Object[0] : alarmsOf(key));
		return alarmsEditor;
	}

	public final synchronized Severity getThreshold(PortKey key)
	{
		return (Severity) severities.get(key);
	}

	/**
	 * Sets the severity at or above which the selected action triggers.
	 */
	public final void setThreshold(Severity severity)
	{
		PortKey key = (PortKey) getSelectedDestination();
		if (filling || key == null || severity == null || severity == getThreshold(key))
			return;
		synchronized (this)
		{
			severities.put(key, severity);
			edited = true;
		}
		reloadData(true);
	}

	/**
	 * Names the selected action.
	 */
	public final void rename(String name)
	{
		PortKey key = (PortKey) getSelectedDestination();
		if (filling || key == null || key.name.equals(name.trim()))
			return;
		PortKey renamed = new PortKey(key.row, name.trim());
		synchronized (this)
		{
			severities.put(renamed, severities.remove(key));
			edited = true;
		}
		replaceDestination(getSelectedIndex(), renamed);
	}

	public void apply()
	{
		Object[] kept = getDestinations();
		Severity[] thresholds = new Severity[kept.length];
		List removed = new ArrayList();
		for (Iterator it = entries.keyIterator(); it.hasNext();)
			removed.add(it.next());
		synchronized (this)
		{
			for (int i = 0; i < kept.length; i++)
				thresholds[i] = (Severity) severities.get(kept[i]);
			edited = false;
		}
		for (int i = 0; i < kept.length; i++)
		{
			removed.remove(kept[i]);
			entries.removeEntry((PortKey) kept[i]);
			entries.putEntry((PortKey) kept[i], thresholds[i]);
		}
		for (int i = 0; i < removed.size(); i++)
			entries.setNullEntry((PortKey) removed.get(i));
		entries.apply();
		super.apply();
	}

	public void revert()
	{
		synchronized (this)
		{
			edited = false;
		}
		super.revert();
		reload();
	}

	/**
	 * The name the terminal gives the action, qualified with the terminal's description.
	 */
	public final String getTitle(PortKey key)
	{
		return terminal.getDescription() + " - " + key;
	}

	private EventDefinition[] alarmsOf(PortKey key)
	{
		EventDefinition[] ports = entries.getPortsFor(key);
		List alarms = new ArrayList();
		for (int i = 0; i < ports.length; i++)
			if (ports[i] != null)
				alarms.add(ports[i]);
		return (EventDefinition[]) alarms.toArray(new EventDefinition[alarms.size()]);
	}
}
