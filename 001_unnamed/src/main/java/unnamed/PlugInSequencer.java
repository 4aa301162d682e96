package unnamed;

/**
 * Handler of the physical components model: walks the plug-in type configured for each slot of
 * the chassis, which the terminal answers one row per slot, and hands the cards they name to the
 * model once the walk is done; writes the configured cards back one slot per request. It is also
 * what the model asks to read the table again.
 */
public class PlugInSequencer extends ModuleTask implements Refreshable2
{
	private final PhysicalComponents physical;
	private final ItemListBuilder builder;
	private BuilderOptions group;
	private int nextSlot;

	public PlugInSequencer(String name, ConfigNode node, ConfigLink link, PhysicalComponents physical, ModelSettings settings)
	{
		super(name, node, link);
		Preconditions.checkNotNull(physical, settings);
		this.physical = physical;
		this.builder = new ItemListBuilder(settings);
	}

	/**
	 * The same mode number that refresh passes to request.
	 */
	public final int readMode()
	{
		return 2;
	}

	public final void read(Transaction request)
	{
		// The group is kept so that every row of this walk is appended to the group the builder
		// was reloaded with.
		group = physical.getGroup();
		builder.reload(group);
		request.addEntry(new IntegerDataObject(getPreviewKey(), Commands.PLUG_IN_TYPE, 0));
	}

	/**
	 * A slot with no or an unknown plug-in stays empty.
	 */
	public final void take(Object[] values)
	{
		IntegerDataObject value = (IntegerDataObject)values[0];
		// The slot number comes from the row's instance index, not from the order the rows arrive
		// in.
		int slot = value.instanceId.getIndex();
		ControlType type;
		try
		{
			type = ControlType.fromValue(value.value);
		}
		catch (IllegalArgumentException e)
		{
			// An unknown code is logged as a change to NONE, and that slot gets no card.
			logChange("Slot " + slot + " plug-in", "Unknown (" + value.value + ")", ControlType.NONE.toString());
			return;
		}
		if (type == ControlType.NONE)
			return;
		try
		{
			// A card the builder refuses is logged and skipped, and the walk goes on with the next
			// row.
			builder.append(group, type.getCardType(), slot);
		}
		catch (RuntimeException e)
		{
			logChange("Slot " + slot + " plug-in", type.toString(), "not placed");
		}
	}

	public final void readDone(boolean succeeded, String[] messages)
	{
		// After a failed walk the model keeps the plug-ins it had.
		if (succeeded)
			physical.setPlugIns(builder.getItems());
	}

	public final void write(Transaction request)
	{
		// Slots run from 1. Each writeNext call adds one slot's entry and returns true, and it
		// returns false once every slot has been passed.
		nextSlot = 1;
		writeNext(request);
	}

	public final boolean writeNext(Transaction request)
	{
		BuilderOptions options = physical.getGroup();
		while (nextSlot <= options.slotCount())
		{
			int slot = nextSlot++;
			PhysicalLocation location;
			try
			{
				location = PhysicalLocation.of(options, CardCategory.SLOT, slot);
			}
			catch (IllegalArgumentException e)
			{
				// A slot with no location in this group is skipped and sends nothing.
				continue;
			}
			NodeEntry card = physical.getNodeEntry(location);
			IntegerDataObject value = new IntegerDataObject(getKey(), Commands.PLUG_IN_TYPE, slot);
			// An empty slot still gets an entry, with the code toCode gives for a null type.
			value.value = ModuleType.toCode(card == null ? null : card.getType());
			request.addEntry(value);
			return true;
		}
		return false;
	}

	public final void refresh()
	{
		request(2);
	}
}
