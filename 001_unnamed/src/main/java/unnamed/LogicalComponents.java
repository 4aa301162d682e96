package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The logical components of the terminal: the slot cards laid out by the layout builder, rebuilt
 * whenever the slots, the protection or the pairing change. Change listeners are told of each
 * new layout, and connection listeners of the protected pairs it connects; models are looked up
 * through the terminal the layout belongs to.
 */
public class LogicalComponents extends BaseModel implements ComponentRegistry, ModelLookup, LogicalComponentList
{
	private final SlotComponentsModel slots;
	private final Controller2 protection;
	private final LayoutBuilder layout;
	private final List connectionListeners = new ArrayList();
	private final List changeListeners = new ArrayList();
	private LogicalComponent[] components = new LogicalComponent[0];
	private Set connections = new HashSet();

	public LogicalComponents(Context context, SlotComponentsModel slots, Controller2 protection, LayoutBuilder layout)
	{
		super(context);
		Preconditions.checkNotNull(slots, protection, layout);
		this.slots = slots;
		this.protection = protection;
		this.layout = layout;
		register(slots);
		register(protection);
		Object[] sources = layout.getSources();
		for (int i = 0; i < sources.length; i++)
			register(sources[i]);
	}

	public void load()
	{
		// The components are built before super.load, so they are in place once the model counts
		// as loaded.
		rebuild();
		super.load();
	}

	public void refreshFromModel(ChangeEvent4 event)
	{
		// Before loading, the change is left to the base model. Components are first built by
		// load.
		if (isLoaded())
			rebuild();
		else
			super.refreshFromModel(event);
	}

	private void rebuild()
	{
		LogicalComponent[] next = layout.layout(slots.getNodes());
		boolean changed;
		synchronized (this)
		{
			// Arrays.equals compares element by element, so an identical layout notifies nobody.
			changed = !java.util.Arrays.equals(components, next);
			components = next;
		}
		if (changed)
		{
			// Connections are updated before the change events, so change listeners see the new
			// pairs.
			connect(next);
			fireChanged();
			Object[] copy;
			synchronized (changeListeners)
			{
				// Listeners are called from a copy made under the list's lock, so they can
				// register during notification.
				copy = changeListeners.toArray();
			}
			ActionRecord record = new ActionRecord(this, ChangeKind.childChanged, this);
			for (int i = 0; i < copy.length; i++)
				((ModelChangeListener)copy[i]).onChange(record);
		}
	}

	/**
	 * The cards of a protected pair are connected: each pair is a connection between its two
	 * locations, described by the protection type. The connection listeners are told what changed.
	 */
	private void connect(LogicalComponent[] next)
	{
		Set made = new HashSet();
		for (int i = 0; i < next.length; i++)
		{
			NodeEntry[] entries = next[i].components;
			// Only cards laid out as a pair, with two or more entries, make a connection. Only the
			// first two entries' locations are used.
			if (entries.length > 1)
				made.add(new CircuitComparable(next[i].getName(), entries[0].getLocation(), entries[1].getLocation(), protection.getType()));
		}
		Set old;
		synchronized (this)
		{
			old = connections;
			connections = made;
		}
		Object[] copy;
		synchronized (connectionListeners)
		{
			copy = connectionListeners.toArray();
		}
		for (int i = 0; i < copy.length; i++)
			new ConnectionDiff(old, made).notifyChanges((ConnectionListener2)copy[i]);
	}

	/**
	 * The pairing rules the layout pairs the cards by.
	 */
	public final ProtectionPairing getPairing()
	{
		return layout.getPairing();
	}

	/**
	 * What builds the models of the modules laid out, or null.
	 */
	public final ModuleModelBuilder getModules()
	{
		return layout.getInfo().getModules();
	}

	public final synchronized LogicalComponent[] getComponents()
	{
		// A clone is returned so callers cannot change the registry's array.
		return (LogicalComponent[])components.clone();
	}

	public final LogicalComponent getByName(String name)
	{
		LogicalComponent[] all = getComponents();
		for (int i = 0; i < all.length; i++)
			if (all[i].getName().equals(name))
				return all[i];
		// This returns null when no component has the name.
		return null;
	}

	/**
	 * The listener is told of each connection the registry makes between the cards of a protected
	 * pair, and of each it takes away.
	 */
	public final void addConnectionListener(ConnectionListener2 listener)
	{
		synchronized (connectionListeners)
		{
			if (!connectionListeners.contains(listener))
				connectionListeners.add(listener);
		}
	}

	public final void addChangeListener(ModelChangeListener listener)
	{
		synchronized (changeListeners)
		{
			if (!changeListeners.contains(listener))
				changeListeners.add(listener);
		}
	}

	public final ModelListener2 getModel(ComponentType type, ConfigName name)
	{
		return layout.getInfo().getModel(type, name);
	}

	public final ModelListener2 getRootComponent()
	{
		return layout.getInfo().getRootComponent();
	}

}
