package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * All alarm actions of the terminal for the alarm actions page: the actions of the alarm action
 * model, in row order, are the page's destinations, each with its name, the severity at or above
 * which it triggers and the alarms in use whose activity triggers it instead, ticked in the alarms
 * editor (a click or a key ticks or clears one). It follows the alarms in use, the action model,
 * the logical components and the terminal model, and is read again when any of them changes,
 * unless the page holds edits. Applying puts the edits into the action model, which writes them
 * to the terminal (an action that its severity triggers with no alarms); a removed action is
 * written back as not in use.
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
	private final UsedAlarmList usedAlarms;
	/**
	 * Threshold per action key; with alarms, guarded by this.
	 */
	private final Map severities = new HashMap();
	/**
	 * The alarms each action key follows.
	 */
	private final Map alarms = new HashMap();
	private final JTextField nameEditor = new JTextField(20);
	private final JComboBox severityEditor = new JComboBox(THRESHOLDS);
	private final JList alarmsEditor = new JList();
	/**
	 * True while the page holds edits; load then keeps them instead of rereading the action model.
	 */
	private boolean edited = false;
	/**
	 * Set while the editors are filled from the model, so their listeners do not take the filling
	 * for an edit.
	 */
	private boolean filling = false;

	public AlarmActionMonitor(Context context, LogicalComponents components, LogicalComponentModel terminal, PortEntryMap entries, UsedAlarmList usedAlarms)
	{
		super(context, MAX_ACTIONS);
		Preconditions.checkNotNull(components, terminal, entries, usedAlarms);
		this.components = components;
		this.terminal = terminal;
		this.entries = entries;
		this.usedAlarms = usedAlarms;
		register(components);
		register(entries);
		register(usedAlarms);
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
				// Leaving the field also renames, so a name typed without Enter is kept.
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
		alarmsEditor.setSelectionModel(new DefaultListSelectionModel()
		{
			private boolean toggled;

			/** Ticks or clears the alarm, once a mouse press however far it drags. */
			public void setSelectionInterval(int from, int to)
			{
				// During a drag only the first call toggles; outside a drag, as for keys, every
				// call toggles.
				if (!toggled || !getValueIsAdjusting())
					if (isSelectedIndex(from))
						removeSelectionInterval(from, to);
					else
						addSelectionInterval(from, to);
				toggled = true;
			}

			public void setValueIsAdjusting(boolean adjusting)
			{
				// Reset at each start and end of adjusting, so every mouse press toggles again.
				toggled = false;
				super.setValueIsAdjusting(adjusting);
			}
		});
		alarmsEditor.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent event)
			{
				// Only the settled selection is taken, not each step of a drag.
				if (!event.getValueIsAdjusting())
					choose(alarmsEditor.getSelectedValues());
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
				// Actions with no threshold are not in use and are left out.
				if (entries.getValue(key) != null)
					keys.add(key);
			}
			// Sorted in PortKey's order so the rows follow the table.
			Collections.sort(keys);
			boolean[] bySeverity = new boolean[keys.size()];
			synchronized (this)
			{
				severities.clear();
				alarms.clear();
				for (int i = 0; i < keys.size(); i++)
				{
					severities.put(keys.get(i), entries.getValue((PortKey) keys.get(i)));
					alarms.put(keys.get(i), alarmsOf((PortKey) keys.get(i)));
					// An action that follows no alarms is triggered by its severity.
					bySeverity[i] = getAlarms((PortKey) keys.get(i)).length == 0;
				}
			}
			setDestinations(keys.toArray(), bySeverity);
		}
		// Runs even when the edits were kept.
		super.load();
	}

	/**
	 * A new action in the first row not in use, triggered at major or higher.
	 */
	protected Object createDestination()
	{
		Object[] used = getDestinations();
		// Scans again from the start after each hit, because the rows are not sorted: rows 1, 3, 2
		// give 4.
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
		// The filling must not count as a rename.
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
	 * The alarms in use, those the selected action follows ticked.
	 */
	public JComponent getAlarmsEditor()
	{
		PortKey key = (PortKey) getSelectedDestination();
		EventDefinition[] used = usedAlarms.getDefinitions();
		List chosen = Arrays.asList(key == null ? new EventDefinition[0] : getAlarms(key));
		filling = true;
		// Replacing the data clears the selection; addSelectionInterval skips the toggling in
		// setSelectionInterval.
		alarmsEditor.setListData(used);
		for (int i = 0; i < used.length; i++)
			if (chosen.contains(used[i]))
				alarmsEditor.addSelectionInterval(i, i);
		filling = false;
		return alarmsEditor;
	}

	/**
	 * The alarms whose activity triggers the action when its severity does not.
	 */
	private synchronized EventDefinition[] getAlarms(PortKey key)
	{
		EventDefinition[] chosen = (EventDefinition[]) alarms.get(key);
		return chosen == null ? new EventDefinition[0] : chosen;
	}

	/**
	 * Makes the alarms ticked in the editor those of the selected action.
	 */
	private void choose(Object[] ticked)
	{
		PortKey key = (PortKey) getSelectedDestination();
		// Both lists follow the order of the alarms in use, so the order-sensitive comparison
		// treats an unchanged set of ticks as equal.
		EventDefinition[] chosen = (EventDefinition[]) Arrays.asList(ticked).toArray(new EventDefinition[ticked.length]);
		if (filling || key == null || Arrays.equals(chosen, getAlarms(key)))
			return;
		synchronized (this)
		{
			alarms.put(key, chosen);
			edited = true;
		}
		reloadData(true);
	}

	public final synchronized Severity getThreshold(PortKey key)
	{
		return (Severity) severities.get(key);
	}

	/**
	 * A switch of the selected action's trigger is an edit that the page holds until Send.
	 */
	public void setSeverityTrigger(boolean severity)
	{
		// Counts as an edit only with a selection and a real switch; the switch itself is always
		// passed on.
		if (getSelectedDestination() != null && isSeverityTrigger() != severity)
			synchronized (this)
			{
				edited = true;
			}
		super.setSeverityTrigger(severity);
	}

	/**
	 * Sets the severity at or above which the selected action triggers.
	 */
	public final void setThreshold(Severity severity)
	{
		PortKey key = (PortKey) getSelectedDestination();
		// Compared by identity; a null severity, as from clearing the combo box, is ignored.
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
		// Compared and stored trimmed, so added spaces alone are not a rename.
		if (filling || key == null || key.name.equals(name.trim()))
			return;
		PortKey renamed = new PortKey(key.row, name.trim());
		synchronized (this)
		{
			// The threshold moves to the renamed key, which keeps the row.
			severities.put(renamed, severities.remove(key));
			edited = true;
		}
		replaceDestination(getSelectedIndex(), renamed);
	}

	public void apply()
	{
		Object[] kept = getDestinations();
		Severity[] thresholds = new Severity[kept.length];
		int[][] followed = new int[kept.length][];
		List removed = new ArrayList();
		// Every action of the model starts as removed; those the page keeps are taken out below.
		for (Iterator it = entries.keyIterator(); it.hasNext();)
			removed.add(it.next());
		synchronized (this)
		{
			for (int i = 0; i < kept.length; i++)
			{
				thresholds[i] = (Severity) severities.get(kept[i]);
				// A severity-triggered action is written with no alarms.
				EventDefinition[] chosen = isSeverityTrigger(i) ? new EventDefinition[0] : getAlarms((PortKey) kept[i]);
				followed[i] = new int[chosen.length];
				for (int j = 0; j < chosen.length; j++)
					followed[i][j] = chosen[j].index;
			}
		}
		// The page keeps its actions, and its selection, while each is put in again.
		for (int i = 0; i < kept.length; i++)
		{
			removed.remove(kept[i]);
			entries.removeEntry((PortKey) kept[i]);
			entries.putEntry((PortKey) kept[i], thresholds[i]);
			entries.putAlarms((PortKey) kept[i], followed[i]);
		}
		synchronized (this)
		{
			// Cleared before the action model is applied, so a later load reads the action model
			// again.
			edited = false;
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
		// The page is refilled from the action model now that no edits are held.
		reload();
	}

	/**
	 * The name the terminal gives the action, qualified with the terminal's description.
	 */
	public final String getTitle(PortKey key)
	{
		// Uses the key's own text for the action's name.
		return terminal.getDescription() + " - " + key;
	}

	/**
	 * The alarms in use that the action model has the action follow.
	 */
	private EventDefinition[] alarmsOf(PortKey key)
	{
		int[] indices = entries.getAlarms(key);
		EventDefinition[] used = usedAlarms.getDefinitions();
		List followed = new ArrayList();
		// Alarms not in use are dropped; the result follows the order of the alarms in use, and a
		// repeated index adds the alarm again.
		for (int i = 0; i < used.length; i++)
			for (int j = 0; j < indices.length; j++)
				if (used[i].index == indices[j])
					followed.add(used[i]);
		return (EventDefinition[]) followed.toArray(new EventDefinition[followed.size()]);
	}
}
