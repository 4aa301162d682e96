package unnamed;

/**
 * Reads and writes the settings of the four Ethernet ports for a ProfileTableModel, one row per
 * port: its name (CapabilityCode.PORT_NAME), state (CapabilityCode.ethernetPortState, a Mode
 * code), speed (Commands.SPEED), duplex (Commands.DUPLEX) and auto-negotiation
 * (Commands.AUTO_NEGOTIATED, nonzero when on), each with the port number as instance.
 */
public final class PortCodec extends TransactionalTask
{
	public static final int PORT_COUNT = 4;

	private final ProfileTableModel model;

	public PortCodec(String name, ConfigNode node, ConfigLink link, ProfileTableModel model)
	{
		super(name, node, link);
		if (model == null)
		{
			throw new NullPointerException();
		}
		this.model = model;
	}

	public final void prepare(Transaction request)
	{
		for (int port = 1; port <= PORT_COUNT; port++)
		{
			request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.PORT_NAME, port));
			request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.ethernetPortState, port));
			request.addEntry(new IntegerDataObject(getPreviewKey(), Commands.SPEED, port));
			request.addEntry(new IntegerDataObject(getPreviewKey(), Commands.DUPLEX, port));
			request.addEntry(new IntegerDataObject(getPreviewKey(), Commands.AUTO_NEGOTIATED, port));
		}
	}

	public final void onStart(Object[] values)
	{
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		EthernetPortEntry[] rows = new EthernetPortEntry[PORT_COUNT];
		for (int i = 0; i < rows.length; i++)
		{
			rows[i] = new EthernetPortEntry();
			rows[i].index = i + 1;
			rows[i].label = "Port " + (i + 1);
		}
		for (int i = 0; i < values.length; i++)
		{
			ProtocolObject value = (ProtocolObject) values[i];
			int port = value.instanceId.getIndex();
			if (port < 1 || port > PORT_COUNT)
			{
				continue;
			}
			EthernetPortEntry row = rows[port - 1];
			try
			{
				if (value.descriptor.equals(CapabilityCode.PORT_NAME))
				{
					byte[] data = ((OctetStringValue) value).data;
					int end = 0;
					while (end < data.length && data[end] != 0)
					{
						end++;
					}
					row.setName(new String(data, 0, end, java.nio.charset.StandardCharsets.ISO_8859_1));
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
				else if (value.descriptor.equals(Commands.AUTO_NEGOTIATED))
				{
					row.autoNegotiate = ((IntegerDataObject) value).value != 0;
				}
			}
			catch (RuntimeException e)
			{
				addMessage("Ethernet port " + port + ": " + value.getName() + " has an unknown value.");
			}
		}
		model.setRows(rows);
		model.refreshView();
		finish();
	}

	public final void buildReadRequest(Transaction request)
	{
		EthernetPortEntry[] rows = model.getRows();
		for (int i = 0; rows != null && i < rows.length && i < PORT_COUNT; i++)
		{
			int port = i + 1;
			OctetStringValue name = new OctetStringValue(getKey(), CapabilityCode.PORT_NAME, port);
			name.setString(rows[i].name);
			request.addEntry(name);
			request.addEntry(integer(CapabilityCode.ethernetPortState, port, rows[i].mode.code));
			request.addEntry(integer(Commands.SPEED, port, rows[i].duplex.value.intValue()));
			request.addEntry(integer(Commands.DUPLEX, port, rows[i].speed.value.intValue()));
			request.addEntry(integer(Commands.AUTO_NEGOTIATED, port, rows[i].autoNegotiate ? 1 : 0));
		}
	}

	private IntegerDataObject integer(IdentifiedRecord record, int port, int value)
	{
		IntegerDataObject object = new IntegerDataObject(getKey(), record, port);
		object.value = value;
		return object;
	}

	public final void onFinish(Object[] values)
	{
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		finish();
	}

	/**
	 * Shows the lines a finished run reports in place of values.
	 */
	private void report(String[] lines)
	{
		if (lines.length > 0)
		{
			showErrors(lines);
		}
	}
}
