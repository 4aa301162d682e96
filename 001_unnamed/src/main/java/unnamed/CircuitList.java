package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The circuit model: the connectables that circuits can join, per connection kind, and the wires
 * between their points. The handler reads both from the terminal on each load and fills them in
 * through setConnectables and setWires; the editing methods change the wires here and mark the
 * kinds they touch as changed until the next load.
 */
public class CircuitList extends BaseModel implements ObservableModel, KeyRegistry, ConnectionListener2, CircuitInterface
{
	private final PrimarySecondaryUnit unit;
	private final LogicalComponents components;
	private TransactionalTask handler;
	private Connectable[] connectables = new Connectable[0];
	private final List wires = new ArrayList();
	/**
	 * Kinds edited here since the last load; load clears them.
	 */
	private final Set changedKinds = new HashSet();
	private final List keys = new ArrayList();

	public CircuitList(Context context, LogicalComponents components, Generator circuitTypes, PrimarySecondaryUnit unit, TerminalTarget terminal)
	{
		super(context);
		this.unit = unit;
		this.components = components;
		register(components);
		register(circuitTypes);
		register(unit);
		register(terminal);
	}

	public final synchronized void setHandler(TransactionalTask handler)
	{
		this.handler = handler;
	}

	/**
	 * Asks the handler to read the circuits; they arrive through setConnectables and setWires, and
	 * the handler tells when the read has ended.
	 */
	public void load()
	{
		TransactionalTask task;
		synchronized (this)
		{
			task = handler;
			// Cleared before reading, so marks left from edits before this load are dropped.
			changedKinds.clear();
		}
		// Connectables are rebuilt first so wires read by the handler can find their poles.
		updateConnectables();
		if (task != null)
			task.rollback();
		else
			super.load();
	}

	public void refreshFromModel(ChangeEvent4 event)
	{
		updateConnectables();
		super.refreshFromModel(event);
	}

	/**
	 * One connectable per module that circuits end on, at the module's node: a DAC's tributaries
	 * and a RAC's radio capacity take circuits, an AUX's ports auxiliary circuits. The points are
	 * as many as the module's own model reads from the terminal; a module whose model holds no
	 * data yet has none.
	 */
	private void updateConnectables()
	{
		ModuleModelBuilder modules = components.getModules();
		// With no module builder yet the current connectables are kept.
		if (modules == null)
			return;
		LogicalComponent[] all = components.getComponents();
		List list = new ArrayList();
		for (int i = 0; i < all.length; i++)
		{
			Node2 node = modules.getNode(all[i].getPrimaryLocation());
			CardType type = all[i].getState();
			// Components with no node take no circuits and are left out.
			if (node == null)
				continue;
			if (type == CardType.DAC)
			{
				Capabilities tributaries = (Capabilities)moduleModel(all[i], ComponentType.tributaryCapabilityModel, ConfigName.DEFAULT);
				if (tributaries != null && tributaries.isAvailable())
					list.add(new Connectable(Link.STANDARD, node, numbered(tributaries.getMaxCapacity())));
			}
			else if (type == CardType.RAC)
			{
				ModemConfigPanel modem = (ModemConfigPanel)moduleModel(all[i], ComponentType.modemBasicModel, ConfigName.DEFAULT);
				if (modem != null && modem.isAvailable())
					list.add(new Connectable(Link.STANDARD, node, numbered(modem.getCapacity().count)));
			}
			else if (type == CardType.AUX)
			{
				ProfileArray ports = (ProfileArray)moduleModel(all[i], ComponentType.auxPortNumberOfPortsModel, ConfigName.CARD);
				if (ports != null && ports.isAvailable())
					list.add(new Connectable(Link.secondary, node, numbered(ports.size())));
			}
		}
		Connectable[] next = (Connectable[])list.toArray(new Connectable[list.size()]);
		synchronized (this)
		{
			// Arrays.equals also means equal lengths, which sameCounts relies on; point counts are
			// checked as well so a module whose capacity changed still fires a change.
			if (java.util.Arrays.equals(next, connectables) && sameCounts(next))
				return;
		}
		// Firing only on a difference keeps a refresh that finds nothing new from sending a
		// change.
		setConnectables(next);
	}

	private synchronized boolean sameCounts(Connectable[] next)
	{
		for (int i = 0; i < next.length; i++)
			if (next[i].getPointCount() != connectables[i].getPointCount())
				return false;
		return true;
	}

	/**
	 * The module's model of the type, followed and kept in use along with this model.
	 */
	private ModelListener2 moduleModel(LogicalComponent module, ComponentType type, ConfigName name)
	{
		ModelListener2 model = module.getModel(type, name, true);
		if (model != null)
		{
			// Followed so a change in the module's model comes back through refreshFromModel and
			// the point counts are rebuilt.
			track(model, true);
			listenTo(model);
		}
		return model;
	}

	private static PointLabels numbered(final int count)
	{
		return new PointLabels()
		{
			public int size()
			{
				return count;
			}

			// A point's label is its number, e.g. point 3 is "3"; points run from 1 to count, with
			// no range check here.
			public String labelAt(int point)
			{
				return String.valueOf(point);
			}
		};
	}

	/**
	 * Writes the wires through the handler, then keeps them as applied.
	 */
	public void apply()
	{
		TransactionalTask task;
		synchronized (this)
		{
			task = handler;
		}
		// The handler writes before the superclass marks the model applied.
		if (task != null)
			task.commit();
		super.apply();
	}

	/**
	 * The registry joined, parted or renamed components: their connectables are read again.
	 */
	public final void connectionAdded(Object descriptor, CircuitPoint firstEnd, CircuitPoint secondEnd)
	{
		reload();
	}

	public final void connectionRemoved(CircuitPoint firstEnd, CircuitPoint secondEnd, Object descriptor)
	{
		reload();
	}

	public final void connectionChanged(Object oldDescriptor, Object newDescriptor)
	{
		reload();
	}

	public final synchronized void register(ConfigKey[] keys)
	{
		// Keys already registered are skipped; order of first registration is kept.
		for (int i = 0; i < keys.length; i++)
			if (!this.keys.contains(keys[i]))
				this.keys.add(keys[i]);
	}

	/**
	 * The keys that dependants registered, for the handler to read along with the circuits.
	 */
	public final synchronized ConfigKey[] getKeys()
	{
		return (ConfigKey[])keys.toArray(new ConfigKey[keys.size()]);
	}

	public final void setConnectables(Connectable[] connectables)
	{
		synchronized (this)
		{
			// A copy, so the caller's array can change without touching this model.
			this.connectables = (Connectable[])connectables.clone();
		}
		// Listeners are told after the lock is released.
		fireChanged();
	}

	public final void setWires(Wire[] wires)
	{
		synchronized (this)
		{
			// Replaces every wire, so the handler must pass the full set on each read.
			this.wires.clear();
			for (int i = 0; i < wires.length; i++)
				this.wires.add(wires[i]);
		}
		fireChanged();
	}

	/**
	 * The first connectable of the kind whose target is the named location; a location with none
	 * (its module unknown or not read yet) has an unknown one, a null name none.
	 */
	public final synchronized Connectable getPole(String name, ConnectionKind kind)
	{
		for (int i = 0; i < connectables.length; i++)
			if (connectables[i].matchesLocation(name, kind))
				return connectables[i];
		// Each call for an unknown location makes a new UnknownConnectable; a null name gives
		// null.
		return name == null ? null : new UnknownConnectable(new NameLabel(name), kind);
	}

	public final synchronized Connectable[] getConnectables(ConnectionKind kind)
	{
		List list = new ArrayList();
		for (int i = 0; i < connectables.length; i++)
			if (connectables[i].getConnection().kind == kind)
				list.add(connectables[i]);
		return (Connectable[])list.toArray(new Connectable[list.size()]);
	}

	public final Connectable[] getRowsFor(ConnectionKind kind)
	{
		return getConnectables(kind);
	}

	/**
	 * Circuits of a kind may be edited unless the kind has no rating, or this unit is the secondary
	 * of a protected pair, whose circuits follow the primary's.
	 */
	public final boolean allows(ConnectionKind kind)
	{
		if (kind == null || kind == ConnectionKind.DEFAULT)
			return false;
		// Only the secondary of an active pair is refused; an inactive unit may edit whatever its
		// role.
		return !(unit.isUnitActive() && !unit.isPrimary());
	}

	public final synchronized Wire[] getWires()
	{
		return (Wire[])wires.toArray(new Wire[wires.size()]);
	}

	public final Wire[] getAll()
	{
		return getWires();
	}

	/**
	 * The wires with an end on the pole; none for a null pole.
	 */
	public final synchronized Wire[] getWires(Connectable pole)
	{
		List list = new ArrayList();
		if (pole != null)
			for (Iterator it = wires.iterator(); it.hasNext();)
			{
				Wire wire = (Wire)it.next();
				if (isOn(wire, pole))
					list.add(wire);
			}
		return (Wire[])list.toArray(new Wire[list.size()]);
	}

	public final Wire[] wiresOf(Connectable pole)
	{
		return getWires(pole);
	}

	public final synchronized boolean hasCircuit(String name)
	{
		// Names are compared ignoring case; duplicate means more than one wire has it.
		return countNamed(name) > 0;
	}

	public final synchronized boolean isNameDuplicate(String name)
	{
		return countNamed(name) > 1;
	}

	/**
	 * True if there are changes of the kind not yet read back from the terminal.
	 */
	public final synchronized boolean hasChanges(ConnectionKind kind)
	{
		return changedKinds.contains(kind);
	}

	public final synchronized boolean isConnected(Connectable a, int indexA, Connectable b, int indexB)
	{
		return findBetween(a, indexA, b, indexB) != null;
	}

	/**
	 * Whether the wire between the two points is commissioned, that is carries traffic end to end.
	 */
	public final synchronized boolean isEndConnection(Connectable a, int indexA, Connectable b, int indexB)
	{
		Wire wire = findBetween(a, indexA, b, indexB);
		return wire != null && wire.commissioned;
	}

	/**
	 * One selector per point of the pole, in point order; a point in use is described by the name
	 * of its circuit.
	 */
	public final synchronized PortSelector[] portsOf(Connectable pole)
	{
		PortSelector[] ports = new PortSelector[pole.getPointCount()];
		// Points are numbered from 1, so point i goes in slot i - 1.
		for (int i = 1; i <= ports.length; i++)
		{
			ports[i - 1] = new PortSelector(i, pole.getPointLabel(i));
			Wire wire = findAt(pole, i);
			if (wire != null)
				ports[i - 1].description = wire.label;
		}
		return ports;
	}

	/**
	 * Selectors for the points of the pole that no wire uses.
	 */
	public final synchronized PortSelector[] slotsOf(Connectable pole)
	{
		List list = new ArrayList();
		for (int i = 1; i <= pole.getPointCount(); i++)
			if (findAt(pole, i) == null)
				list.add(new PortSelector(i, pole.getPointLabel(i)));
		return (PortSelector[])list.toArray(new PortSelector[list.size()]);
	}

	/**
	 * Joins point indexA of a to point indexB of b, replacing the wires that used either point.
	 */
	public final void connect(Connectable a, Link linkA, int indexA, Connectable b, Link linkB, int indexB, boolean commissioned)
	{
		synchronized (this)
		{
			// The name is taken before the old wire is removed, so reconnecting a point keeps its
			// circuit's name.
			String label = nameFor(a, indexA);
			// Both points are cleared before the wire is added, so each point keeps at most one
			// wire; for attach the second removal finds nothing.
			removeAt(a, indexA);
			removeAt(b, indexB);
			addWire(label, a, linkA, indexA, b, linkB, indexB, commissioned);
		}
		reloadData(true);
	}

	/**
	 * Joins the pole's point to itself, a circuit looped back on one point.
	 */
	public final void attach(Connectable pole, Link link, int index)
	{
		// A looped point is always commissioned.
		connect(pole, link, index, pole, link, index, true);
	}

	/**
	 * Joins a to b with one wire for each spec.
	 */
	public final void link(Connectable a, Link linkA, Connectable b, Link linkB, WireSpec[] specs)
	{
		synchronized (this)
		{
			// Specs apply in order, so a later spec that uses the same point replaces the earlier
			// wire.
			for (int i = 0; i < specs.length; i++)
			{
				removeAt(a, specs[i].startIndex);
				removeAt(b, specs[i].endIndex);
				addWire(specs[i].label, a, linkA, specs[i].startIndex, b, linkB, specs[i].endIndex, true);
			}
		}
		reloadData(true);
	}

	public final void disconnect(Connectable pole, Link link, int index)
	{
		synchronized (this)
		{
			removeAt(pole, index);
		}
		reloadData(true);
	}

	/**
	 * Moves the given wires' ends from one pole to the other, keeping their points; wires whose point
	 * does not exist on the target are dropped.
	 */
	public final void moveWires(Wire[] moved, Connectable from, Connectable to)
	{
		synchronized (this)
		{
			for (int i = 0; i < moved.length; i++)
			{
				Wire wire = moved[i];
				int index = wire.getSamePosition(from);
				boolean start = from.equals(wire.getStartPole());
				// The wire is taken out first: it is dropped if its point does not exist on the
				// target, and otherwise added back after any wire already on that point is
				// removed.
				wires.remove(wire);
				if (!to.isValidPoint(index))
					continue;
				// The caller's Wire objects are changed in place, not copied.
				removeAt(to, index);
				if (start)
					wire.startNode = to.getTargetId();
				else
					wire.endNode = to.getTargetId();
				wires.add(wire);
			}
			// Both kinds are marked even when no wire moved.
			markKindChanged(from);
			markKindChanged(to);
		}
		reloadData(true);
	}

	/**
	 * Rewrites the wire at the pole's point with the given name and ends.
	 */
	public final void updateWire(Connectable pole, int index, String label, Connectable start, int startIndex, Connectable end, int endIndex, boolean commissioned)
	{
		synchronized (this)
		{
			Wire wire = findAt(pole, index);
			if (wire == null)
				return;
			// Taken out first so the removals below cannot delete this wire; points are cleared
			// only for ends that change.
			wires.remove(wire);
			if (startIndex != wire.startIndex || !start.getTargetId().equals(wire.startNode))
				removeAt(start, startIndex);
			if (endIndex != wire.endIndex || !end.getTargetId().equals(wire.endNode))
				removeAt(end, endIndex);
			wire.label = label;
			wire.commissioned = commissioned;
			wire.startNode = start.getTargetId();
			wire.startIndex = startIndex;
			wire.endNode = end.getTargetId();
			wire.endIndex = endIndex;
			wires.add(wire);
			markKindChanged(pole);
		}
		reloadData(true);
	}

	/**
	 * Whether every wire of the dragged pole could move to the target: same kind, and each point in
	 * use on the dragged pole exists on the target.
	 */
	public final synchronized boolean canDrop(Connectable target, Connectable dragged)
	{
		if (target == null || dragged == null || target.equals(dragged))
			return false;
		if (target.getConnection().kind != dragged.getConnection().kind)
			return false;
		Wire[] dragging = getWires(dragged);
		for (int i = 0; i < dragging.length; i++)
			if (!target.isValidPoint(dragging[i].getSamePosition(dragged)))
				return false;
		return true;
	}

	/**
	 * Whether a point of the dragged pole can be joined to a point of the target: same kind and both
	 * points exist.
	 */
	public final synchronized boolean canDrop(Connectable target, int targetIndex, Connectable dragged, int draggedIndex)
	{
		if (target == null || dragged == null)
			return false;
		if (target.getConnection().kind != dragged.getConnection().kind)
			return false;
		return target.isValidPoint(targetIndex) && dragged.isValidPoint(draggedIndex);
	}

	/**
	 * The kind comes from linkA alone; the wire is LINKED only for a LINKABLE kind whose two links
	 * have the same endIndex.
	 */
	private void addWire(String label, Connectable a, Link linkA, int indexA, Connectable b, Link linkB, int indexB, boolean commissioned)
	{
		ConnectionKind kind = linkA.kind;
		WireStatus status = kind == ConnectionKind.LINKABLE && linkA.endIndex == linkB.endIndex ? WireStatus.LINKED : WireStatus.UNLINKED;
		wires.add(new Wire(label, true, kind, commissioned, a.getTargetId(), indexA, b.getTargetId(), indexB, this, status));
		changedKinds.add(kind);
	}

	/**
	 * The name of the wire now on the point, or a new name built from the point's label.
	 */
	private String nameFor(Connectable pole, int index)
	{
		Wire wire = findAt(pole, index);
		if (wire != null)
			return wire.label;
		// Built from the pole's direction label, a space and the point's label.
		return pole.getDirectionLabel() + " " + pole.getPointLabel(index);
	}

	/**
	 * Removes every wire on the point, not only the first, and marks each one's kind as changed.
	 */
	private void removeAt(Connectable pole, int index)
	{
		Wire wire;
		while ((wire = findAt(pole, index)) != null)
		{
			wires.remove(wire);
			changedKinds.add(wire.kind);
		}
	}

	private void markKindChanged(Connectable pole)
	{
		changedKinds.add(pole.getConnection().kind);
	}

	/**
	 * The first match in list order. This and the other private helpers do not lock; callers must
	 * hold this object's lock.
	 */
	private Wire findAt(Connectable pole, int index)
	{
		for (Iterator it = wires.iterator(); it.hasNext();)
		{
			Wire wire = (Wire)it.next();
			if (pole.equals(wire.getStartPole()) && wire.startIndex == index)
				return wire;
			if (pole.equals(wire.getEndPole()) && wire.endIndex == index)
				return wire;
		}
		return null;
	}

	/**
	 * Finds the wire in either direction, a to b or b to a.
	 */
	private Wire findBetween(Connectable a, int indexA, Connectable b, int indexB)
	{
		for (Iterator it = wires.iterator(); it.hasNext();)
		{
			Wire wire = (Wire)it.next();
			Connectable start = wire.getStartPole();
			Connectable end = wire.getEndPole();
			if (a.equals(start) && wire.startIndex == indexA && b.equals(end) && wire.endIndex == indexB)
				return wire;
			if (b.equals(start) && wire.startIndex == indexB && a.equals(end) && wire.endIndex == indexA)
				return wire;
		}
		return null;
	}

	private static boolean isOn(Wire wire, Connectable pole)
	{
		return pole.equals(wire.getStartPole()) || pole.equals(wire.getEndPole());
	}

	/**
	 * A null name counts as zero.
	 */
	private int countNamed(String name)
	{
		int count = 0;
		if (name != null)
			for (Iterator it = wires.iterator(); it.hasNext();)
				if (name.equalsIgnoreCase(((Wire)it.next()).label))
					count++;
		return count;
	}
}
