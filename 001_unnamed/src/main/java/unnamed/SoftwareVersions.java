package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The software versions sensor: polls, for each module in the slots, the version of its active
 * software and of the software loaded beside it (empty when there is none), which the terminal
 * answers one row per slot.
 */
public class SoftwareVersions extends ModuleSensor implements VersionInfoSource, ObservableModel
{
	private final SlotComponentsModel slots;
	private final Map active = new HashMap();
	private final Map loaded = new HashMap();
	private NodeEntry[] modules = new NodeEntry[0];
	/**
	 * Starts at the highest int so that the first answer always clears both maps.
	 */
	private int lastRow = Integer.MAX_VALUE;

	public SoftwareVersions(Context context, ConfigNode node, ConfigLink link, SlotComponentsModel slots)
	{
		super(context, node, link);
		Preconditions.checkNotNull(slots);
		this.slots = slots;
		register(slots);
	}

	public final void prepare(Transaction transaction)
	{
		transaction.addEntry(new OctetStringValue(getKey(), CapabilityCode.SOFTWARE_VERSION, 0));
		transaction.addEntry(new OctetStringValue(getKey(), CapabilityCode.SOFTWARE_LOADED_VERSION, 0));
	}

	public final void accept(Object[] entries)
	{
		// Both versions come from one row, and the slot is read from the first entry.
		int slot = ((ProtocolObject)entries[0]).instanceId.getIndex();
		NodeEntry[] current = slots.getNodes();
		synchronized (this)
		{
			modules = current;
			// A row at or below the last one starts a new poll, so the versions of the previous
			// poll are dropped.
			if (slot <= lastRow)
			{
				active.clear();
				loaded.clear();
			}
			lastRow = slot;
			for (int i = 0; i < current.length; i++)
			{
				if (SoftwareTarget.rowOf(current[i]) != slot)
					continue;
				put(active, current[i], stringOf(entries[0]));
				put(loaded, current[i], stringOf(entries[1]));
			}
		}
	}

	private static void put(Map map, NodeEntry module, String version)
	{
		// An empty version removes the module, so the getters give an empty descriptor for it.
		if (version.length() > 0)
			map.put(module, new VersionInfo(new BdfDescriptor(version)));
		else
			map.remove(module);
	}

	/**
	 * The modules whose versions were polled last.
	 */
	public final synchronized PhysicalComponent[] getModules()
	{
		return (PhysicalComponent[])modules.clone();
	}

	/**
	 * The version of the active software; an empty descriptor until the terminal has told it.
	 */
	public final synchronized VersionInfo getInfo(PhysicalComponent component)
	{
		VersionInfo info = (VersionInfo)active.get(component);
		// A new empty VersionInfo is made on each call.
		return info == null ? new VersionInfo(BdfDescriptor.empty) : info;
	}

	/**
	 * The terminal's software version, that of its NCC; UNKNOWN until the terminal has told it.
	 */
	public final BdfDescriptor getTerminalVersion()
	{
		// Works on a copy taken under the lock. The first NCC with a known version wins.
		PhysicalComponent[] modules = getModules();
		for (int i = 0; i < modules.length; i++)
		{
			if (modules[i].getType() == CardType.NCC && !getInfo(modules[i]).descriptor.equals(BdfDescriptor.empty))
				return getInfo(modules[i]).descriptor;
		}
		return BdfDescriptor.UNKNOWN;
	}

	/**
	 * The software loaded beside the active one; an empty descriptor when there is none.
	 */
	public final synchronized VersionInfo getVersion(PhysicalComponent component)
	{
		VersionInfo info = (VersionInfo)loaded.get(component);
		return info == null ? new VersionInfo(BdfDescriptor.empty) : info;
	}
}
