package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The software progress sensor: polls the software load state of the modules in the slots, which
 * the terminal answers one row per slot (0 not applicable, 1 pending, 2 inactive, 3 transferred,
 * 4 activating, 5 rollback), and says which modules a load, activation, rollback or cancel
 * applies to.
 */
public class SoftwareTarget extends ModuleSensor implements PackageSet, ObservableModel
{
	/**
	 * The index is the terminal's code, e.g. an answer of 3 maps to TRANSFERRED. Codes outside 0
	 * to 5 read as NOT_APPLICABLE.
	 */
	private static final ComponentState[] STATES = {ComponentState.NOT_APPLICABLE, ComponentState.PENDING, ComponentState.INACTIVE, ComponentState.TRANSFERRED, ComponentState.ACTIVATING, ComponentState.ROLLBACK};

	private final SlotComponentsModel slots;
	private NodeEntry[] modules = new NodeEntry[0];
	/**
	 * Starts at the highest int so that the first answer always clears the states.
	 */
	private int lastRow = Integer.MAX_VALUE;
	private final Map states = new HashMap();

	public SoftwareTarget(Context context, ConfigNode node, ConfigLink link, SlotComponentsModel slots)
	{
		super(context, node, link);
		Preconditions.checkNotNull(slots);
		this.slots = slots;
		register(slots);
	}

	public final void prepare(Transaction transaction)
	{
		transaction.addEntry(new IntegerDataObject(getKey(), CapabilityCode.SOFTWARE_PROGRESS, 0));
	}

	public final void accept(Object[] entries)
	{
		IntegerDataObject value = (IntegerDataObject)entries[0];
		int slot = value.instanceId.getIndex();
		ComponentState state = value.value >= 0 && value.value < STATES.length ? STATES[value.value] : ComponentState.NOT_APPLICABLE;
		// The slot list is read outside the lock, and the module set follows the latest list on
		// every answer.
		NodeEntry[] current = slots.getNodes();
		synchronized (this)
		{
			modules = current;
			// Within one poll the rows come in rising slot order. A row at or below the last one
			// starts a new poll, so the old states are dropped. For example, rows 0, 1, 4 and then
			// 0 again clear the states.
			if (slot <= lastRow)
				states.clear();
			lastRow = slot;
			// Every module whose row matches gets this row's state. A module left without a row
			// reads NOT_APPLICABLE.
			for (int i = 0; i < current.length; i++)
				if (rowOf(current[i]) == slot)
					states.put(current[i], state);
		}
	}

	/**
	 * A change of the slots is told with the next answer, once the states of the modules are
	 * known.
	 */
	public final void refreshFromModel(ChangeEvent4 event)
	{
		if (isLoaded())
			super.refreshFromModel(event);
	}

	/**
	 * The terminal's software row of a module: 0 for the controller, its slot for a plug-in,
	 * 10 past its slot for an outdoor unit; -1 for a module without software.
	 */
	public static int rowOf(PhysicalComponent module)
	{
		// For example, slot 3 gives row 3 and outdoor unit 1 gives row 11.
		PhysicalLocation location = module.getLocation();
		if (location.kind == CardCategory.SLOT)
			return location.index;
		if (location.kind == CardCategory.ODU)
			return 10 + location.index;
		return module.getType() == CardType.NCC ? 0 : -1;
	}

	public final synchronized PhysicalComponent[] getComponents()
	{
		// A copy, so callers cannot change the set.
		return (PhysicalComponent[])modules.clone();
	}

	public final PhysicalComponent[] getAllItems()
	{
		return getComponents();
	}

	public final synchronized int getIndex(PhysicalComponent component)
	{
		for (int i = 0; i < modules.length; i++)
			if (modules[i].equals(component))
				return i;
		return -1;
	}

	public final synchronized ComponentState getComponentState(PhysicalComponent component)
	{
		ComponentState state = (ComponentState)states.get(component);
		return state == null ? ComponentState.NOT_APPLICABLE : state;
	}

	/**
	 * The module of the set equal to the component, or the component itself when the set has
	 * none.
	 */
	public final synchronized PhysicalComponent lookup(PhysicalComponent component)
	{
		int index = getIndex(component);
		return index < 0 ? component : modules[index];
	}

	/**
	 * States come from the last poll. A component outside the set reads NOT_APPLICABLE, so it is
	 * never returned.
	 */
	public final PhysicalComponent[] findLoadable(PhysicalComponent[] components, LoadMode mode)
	{
		List found = new ArrayList();
		for (int i = 0; i < components.length; i++)
			if (allows(getComponentState(components[i]), mode))
				found.add(components[i]);
		return (PhysicalComponent[])found.toArray(new PhysicalComponent[found.size()]);
	}

	/**
	 * NOT_APPLICABLE never allows anything. A load is refused while a pending or activating state
	 * is in progress.
	 */
	private static boolean allows(ComponentState state, LoadMode mode)
	{
		if (state == ComponentState.NOT_APPLICABLE)
			return false;
		if (mode == LoadMode.CANCEL)
			return state == ComponentState.PENDING || state == ComponentState.ACTIVATING;
		if (mode == LoadMode.ACTIVATE || mode == LoadMode.FORCE_ACTIVATE)
			return state == ComponentState.TRANSFERRED;
		if (mode == LoadMode.ROLLBACK)
			return state == ComponentState.INACTIVE;
		return state != ComponentState.ACTIVATING && state != ComponentState.PENDING;
	}

	/**
	 * Some module has software the loader can act on.
	 */
	public final synchronized boolean hasContents()
	{
		for (int i = 0; i < modules.length; i++)
			if (getComponentState(modules[i]) != ComponentState.NOT_APPLICABLE)
				return true;
		return false;
	}

	/**
	 * Every component is a module of the set with software to act on.
	 */
	public final boolean validate(PhysicalComponent[] components)
	{
		for (int i = 0; i < components.length; i++)
			if (getIndex(components[i]) < 0 || getComponentState(components[i]) == ComponentState.NOT_APPLICABLE)
				return false;
		// An empty array is not valid.
		return components.length > 0;
	}
}
