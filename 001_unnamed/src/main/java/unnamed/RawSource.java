package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The manufacture details sensor: polls the name the terminal reports for the card at each
 * location of the chassis (row 0 for the controller, rows 1 to n for the plug-in slots), and
 * gives them to the models that name components. The chassis is that of the terminal type when
 * one is given, else the largest. The manager argument is not used by this sensor.
 */
public class RawSource extends ModuleSensor implements NameTable
{
	private final TerminalTarget terminal;
	private final Map names = new HashMap();
	private PhysicalLocation[] asked = new PhysicalLocation[0];

	public RawSource(Context context, ConfigNode node, ConfigLink link, ConfigListener manager, TerminalTarget terminal)
	{
		super(context, node, link);
		this.terminal = terminal;
	}

	public final void prepare(Transaction transaction)
	{
		BuilderOptions group = terminal == null ? BuilderOptions.TEN_SLOT : terminal.getGroup();
		List locations = new ArrayList();
		List rows = new ArrayList();
		add(locations, rows, group, CardCategory.IDU, 1, 0);
		for (int slot = 1; slot <= group.slotCount(); slot++)
			add(locations, rows, group, CardCategory.SLOT, slot, slot);
		synchronized (this)
		{
			asked = (PhysicalLocation[])locations.toArray(new PhysicalLocation[locations.size()]);
		}
		for (int i = 0; i < rows.size(); i++)
			transaction.addEntry(new OctetStringValue(getKey(), CapabilityCode.CARD_NAME, ((Integer)rows.get(i)).intValue()));
	}

	private static void add(List locations, List rows, BuilderOptions group, CardCategory kind, int index, int row)
	{
		try
		{
			locations.add(PhysicalLocation.of(group, kind, index));
			rows.add(new Integer(row));
		}
		catch (IllegalArgumentException e)
		{
		}
	}

	public final void accept(Object[] entries)
	{
		synchronized (this)
		{
			names.clear();
			for (int i = 0; i < entries.length && i < asked.length; i++)
			{
				String name = stringOf(entries[i]);
				if (name.length() > 0)
					names.put(asked[i], new NameTable.Entry(asked[i], name));
			}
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
