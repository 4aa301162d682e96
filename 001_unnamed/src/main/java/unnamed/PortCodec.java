/*
 * Keeps the four Ethernet port rows of a ProfileTableModel in step with the terminal. The
 * constructor gives the model an empty palette list and four default rows. prepare and onStart
 * read the priority capability and whether VLAN tagging is offered, which sets the palettes and
 * the dirty flag and resets the rows. buildCommitRequest and onFinish read the port table and
 * route each returned value into the row for its instance. buildReadRequest and buildWriteRequest
 * share the step counter to write one port per transaction, ports 1 through 4, then finish the
 * run.
 */
package unnamed;

/**
 * Reads and writes the settings of the four Ethernet ports for a ProfileTableModel, one row per
 * port: its name (CapabilityCode.PORT_NAME), state (CapabilityCode.ethernetPortState, a Mode
 * code), speed (Commands.SPEED), duplex (Commands.DUPLEX) and auto-negotiation
 * (Commands.AUTO_NEGOTIATED, nonzero when on), each with the port number as instance; where the
 * switch offers VLAN tagging (CapabilityCode.VLAN_TAGGING_AVAILABLE, the model's dirty flag) also
 * each port's VLAN tagging (a VlanMode code), untagging (a VlanTagMode code), VLAN id, priority and
 * VLAN membership.
 */
public final class PortCodec extends TransactionalTask
{
	/**
	 * Rows are indexed 0 to 3 while protocol instances are 1 to 4, so a row index is always the
	 * port number minus one.
	 */
	public static final int PORT_COUNT = 4;

	private final ProfileTableModel model;
	/**
	 * The 1-based port being written; buildReadRequest sets it to 1 and each buildWriteRequest
	 * advances it, so the read request must come first.
	 */
	private int step;

	public PortCodec(String name, ConfigNode node, ConfigLink link, ProfileTableModel model)
	{
		super(name, node, link);
		if (model == null)
		{
			throw new NullPointerException();
		}
		this.model = model;
		// Until onStart reads the capability, the model holds an empty palette array rather than
		// none.
		model.setPaletteArray(new Parity[0]);
		model.setRows(newRows());
	}

	/**
	 * A row for each port, named after it, with the entry's defaults.
	 */
	private static EthernetPortEntry[] newRows()
	{
		EthernetPortEntry[] rows = new EthernetPortEntry[PORT_COUNT];
		for (int i = 0; i < rows.length; i++)
		{
			rows[i] = new EthernetPortEntry();
			rows[i].index = i + 1;
			rows[i].label = "Port " + (i + 1);
		}
		return rows;
	}

	/**
	 * A transaction holds one instance: the priority modes offered are read first, then the ports'
	 * table is walked, a reply per port.
	 */
	public final void prepare(Transaction request)
	{
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.PORT_PRIORITY_CAPABILITY, 0));
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.VLAN_TAGGING_AVAILABLE, 0));
	}

	public final void onStart(Object[] values)
	{
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		java.util.List palettes = new java.util.ArrayList();
		byte[] data = ((OctetStringValue) values[0]).data;
		// Stops at the first zero byte or at the end of data; for example bytes {2, 5, 0, 7} give
		// two palettes, for codes 2 and 5, and the 7 is ignored.
		for (int j = 0; j < data.length && data[j] != 0; j++)
		{
			palettes.add(Parity.fromCode(data[j]));
		}
		model.setPaletteArray((Parity[]) palettes.toArray(new Parity[palettes.size()]));
		// Only the value 1 turns the VLAN columns on; 0 or any other value leaves them off for
		// both reading and writing.
		model.setDirty(((IntegerDataObject) values[1]).value == 1);
		// Fresh default rows, so values from an earlier read do not carry over.
		model.setRows(newRows());
	}

	public final void buildCommitRequest(Transaction request)
	{
		setMode(2);
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.PORT_NAME, 0));
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.ethernetPortState, 0));
		request.addEntry(new IntegerDataObject(getPreviewKey(), Commands.SPEED, 0));
		request.addEntry(new IntegerDataObject(getPreviewKey(), Commands.DUPLEX, 0));
		request.addEntry(new IntegerDataObject(getPreviewKey(), Commands.AUTO_NEGOTIATED, 0));
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.PORT_PRIORITY_MODE, 0));
		// Same test as write uses, so VLAN columns are read only when they will also be written
		// back.
		if (model.isDirty())
		{
			request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.PORT_VLAN_TAGGING, 0));
			request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.PORT_VLAN_UNTAGGING, 0));
			request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.PORT_VLAN_ID, 0));
			request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.PORT_VLAN_PRIORITY, 0));
			request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.PORT_VLAN_MEMBERSHIP, 0));
		}
	}

	/**
	 * A port's row of the walk.
	 */
	public final void onFinish(Object[] values)
	{
		if (values instanceof String[])
		{
			showMessages((String[]) values);
			return;
		}
		EthernetPortEntry[] rows = model.getRows();
		for (int i = 0; i < values.length; i++)
		{
			ProtocolObject value = (ProtocolObject) values[i];
			int port = value.instanceId.getIndex();
			// Values for instances outside 1 to 4 are skipped without a message, so only the first
			// four ports are ever filled.
			if (port < 1 || port > PORT_COUNT)
			{
				continue;
			}
			EthernetPortEntry row = rows[port - 1];
			// A cast or lookup that throws on one value only adds a message; the remaining values
			// of the reply are still stored.
			try
			{
				if (value.descriptor.equals(CapabilityCode.PORT_NAME))
				{
					row.setName(text(value));
				}
				else if (value.descriptor.equals(CapabilityCode.PORT_VLAN_MEMBERSHIP))
				{
					row.setLabel(text(value));
				}
				else if (value.descriptor.equals(CapabilityCode.PORT_VLAN_TAGGING))
				{
					row.setFormat(VlanMode.of(((IntegerDataObject) value).value));
				}
				else if (value.descriptor.equals(CapabilityCode.PORT_VLAN_UNTAGGING))
				{
					row.setProtocol(VlanTagMode.forIndex(((IntegerDataObject) value).value));
				}
				else if (value.descriptor.equals(CapabilityCode.PORT_VLAN_ID))
				{
					row.setAddress(((IntegerDataObject) value).value);
				}
				else if (value.descriptor.equals(CapabilityCode.PORT_VLAN_PRIORITY))
				{
					row.setChannel(((IntegerDataObject) value).value);
				}
				else if (value.descriptor.equals(CapabilityCode.ethernetPortState))
				{
					row.setMode(Mode.fromValue(((IntegerDataObject) value).value));
				}
				else if (value.descriptor.equals(Commands.SPEED))
				{
					row.setDuplex(DuplexValue.fromCode(((IntegerDataObject) value).value));
				}
				else if (value.descriptor.equals(Commands.DUPLEX))
				{
					row.setSpeed(BorderSpec.fromCode(((IntegerDataObject) value).value));
				}
				else if (value.descriptor.equals(CapabilityCode.PORT_PRIORITY_MODE))
				{
					row.setParity(Parity.fromCode(((IntegerDataObject) value).value));
				}
				else if (value.descriptor.equals(Commands.AUTO_NEGOTIATED))
				{
					// Any nonzero value counts as on; a descriptor that matches none of these
					// branches is ignored.
					row.autoNegotiate = ((IntegerDataObject) value).value != 0;
				}
			}
			catch (RuntimeException e)
			{
				addMessage("Ethernet port " + port + ": " + value.getName() + " has an unknown value.");
			}
		}
		// Runs once per reply, after every value, including when some values failed.
		model.refreshView();
	}

	/**
	 * Writes port 1; buildWriteRequest writes the next port and ends the run after the last.
	 */
	public final void buildReadRequest(Transaction request)
	{
		step = 1;
		write(request);
	}

	public final void buildWriteRequest(Transaction request)
	{
		// Pre-increment: after port 4 the next call makes step 5, so it finishes and adds nothing
		// to the request.
		if (++step > PORT_COUNT)
		{
			finish();
			return;
		}
		write(request);
	}

	private void write(Transaction request)
	{
		EthernetPortEntry row = model.getRows()[step - 1];
		OctetStringValue name = new OctetStringValue(getKey(), CapabilityCode.PORT_NAME, step);
		name.setString(row.name);
		request.addEntry(name);
		request.addEntry(integer(CapabilityCode.ethernetPortState, step, row.mode.code));
		request.addEntry(integer(Commands.SPEED, step, row.duplex.value.intValue()));
		request.addEntry(integer(Commands.DUPLEX, step, row.speed.value.intValue()));
		request.addEntry(integer(Commands.AUTO_NEGOTIATED, step, row.autoNegotiate ? 1 : 0));
		// The dirty flag decides this the same way as in buildCommitRequest, so the written
		// columns match the read ones.
		if (model.isDirty())
		{
			request.addEntry(integer(CapabilityCode.PORT_VLAN_TAGGING, step, row.format.code));
			request.addEntry(integer(CapabilityCode.PORT_VLAN_UNTAGGING, step, row.protocol.code));
			request.addEntry(integer(CapabilityCode.PORT_VLAN_ID, step, row.address));
			request.addEntry(integer(CapabilityCode.PORT_VLAN_PRIORITY, step, row.channel));
			OctetStringValue membership = new OctetStringValue(getKey(), CapabilityCode.PORT_VLAN_MEMBERSHIP, step);
			membership.setString(row.label);
			request.addEntry(membership);
		}
	}

	private static String text(ProtocolObject value)
	{
		byte[] data = ((OctetStringValue) value).data;
		int end = 0;
		// Trims at the first zero byte; bytes "LAN", 0, "xx" give "LAN", and data without a zero
		// byte is used whole. ISO-8859-1 turns each byte into one character, so no byte is
		// rejected.
		while (end < data.length && data[end] != 0)
		{
			end++;
		}
		return new String(data, 0, end, java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	/**
	 * An integer value for the given column and port, keyed with getKey() as every value of the
	 * write requests is.
	 */
	private IntegerDataObject integer(IdentifiedRecord record, int port, int value)
	{
		IntegerDataObject object = new IntegerDataObject(getKey(), record, port);
		object.value = value;
		return object;
	}

	/**
	 * Shows the lines a finished run reports in place of values.
	 */
	private void report(String[] lines)
	{
		// An empty list shows nothing.
		if (lines.length > 0)
		{
			showErrors(lines);
		}
	}
}
