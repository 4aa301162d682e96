package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The manufacture details sensor: polls the name the terminal reports for the card in each
 * plug-in slot, which it answers one row per slot, and gives them to the models that name
 * components. The chassis is that of the terminal type when one is given, else the largest. The
 * manager argument is not used by this sensor.
 */
public class RawSource extends ModuleSensor implements NameTable
{
	private final TerminalTarget terminal;
	private final Map names = new HashMap();
	private final Set reported = new HashSet();

	public RawSource(Context context, ConfigNode node, ConfigLink link, ConfigListener manager, TerminalTarget terminal)
	{
		super(context, node, link);
		this.terminal = terminal;
	}

	public final void prepare(Transaction transaction)
	{
		transaction.addEntry(new OctetStringValue(getKey(), CapabilityCode.CARD_NAME, 0));
	}

	/**
	 * Row 1 starts a new pass over the slots.
	 */
	public final void accept(Object[] entries)
	{
		OctetStringValue value = (OctetStringValue)entries[0];
		int slot = value.instanceId.getIndex();
		BuilderOptions group = terminal == null ? BuilderOptions.TEN_SLOT : terminal.getGroup();
		PhysicalLocation location;
		try
		{
			location = PhysicalLocation.of(group, CardCategory.SLOT, slot);
		}
		catch (IllegalArgumentException e)
		{
			return;
		}
		String name = stringOf(value);
		synchronized (this)
		{
			// A new pass drops the names of the slots the last pass did not report, so that the
			// names stay while a pass goes on.
			if (slot == 1)
			{
				names.keySet().retainAll(reported);
				reported.clear();
			}
			reported.add(location);
			if (name.length() > 0)
				names.put(location, new NameTable.Entry(location, name));
			else
				names.remove(location);
		}
	}

	public final synchronized boolean hasNames()
	{
		return !names.isEmpty();
	}

	/**
	 * The name reported for the location; an entry with an empty name when none was.
	 */
	public final synchronized NameTable.Entry lookup(PhysicalLocation location)
	{
		NameTable.Entry entry = (NameTable.Entry)names.get(location);
		return entry != null ? entry : new NameTable.Entry(location, "");
	}
}
