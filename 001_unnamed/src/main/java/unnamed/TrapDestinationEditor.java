package unnamed;

//This class is used to configure Trap Destination information from a device model.
//
public final class TrapDestinationEditor extends TransactionalTask
{
	private DestinationTable destinationTable;

	// configuration state
	private int rowIndex;
	private TrapDestination tmpDestinations[];
	private int currentRow;
	private TrapDestination destinations[];

	//public constructor of class
	public TrapDestinationEditor(String name, ConfigNode node, ConfigLink link, DestinationTable vtable)
	{
		super(name, node, link);
		Preconditions.checkNotNull(vtable);
		destinationTable = vtable;
	}

// Build commit the request.
// @param request Transaction we are requesting to send the commit for.
// @see TransactionalTask
// @see Transaction
	public void buildCommitRequest(Transaction request)
	{
		setMode(2);
		// The six entries below are all requested with row index 0.
		rowIndex = 0;
		// The table is refreshed before the request is built.
		destinationTable.refresh();
		writeFields(request);
	}

// Write field information to the request.
// @param request Transaction we are requesting to write the field information to.
	private void writeFields(Transaction request)
	{
		// The entry order must match applyRow, which reads rows[0] to rows[5] as suspend, address,
		// heart beat, tx limit, event notify and operation mode.
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.SUSPEND, rowIndex));
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.ADDRESS, rowIndex));
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.HEART_BEAT, rowIndex));
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.TX_LIMIT, rowIndex));
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.EVENT_NOTIFY, rowIndex));
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.OPERATION_MODE, rowIndex));
	}

// When a row is received, it is imported into the local table.
// @param rows Rows to be imported into the local table.
	public void onFinish(Object rows[])
	{
		// The row index comes only from the first object's instance id; all six values are taken
		// to belong to that row.
		int rowIndex = getSequence((ProtocolObject)rows[0]);
		applyRow(rowIndex, rows);
	}

// Apply the row information when update is finished.
// @param rowIndex Index of the row.
// @param rows Object for the row data.
	private void applyRow(int rowIndex, Object rows[])
	{
		// Every field is parsed, and any substitution logged, before the row index is
		// range-checked.
		boolean suspend = parseSuspend(rows[0], rowIndex);
		IpAddressPort rowAddress = parseAddress(rows[1], rowIndex);
		int heartBeat = parseHeartBeat(rows[2], rowIndex);
		int txLimit = parseTxLimit(rows[3], rowIndex);
		boolean eventNotify = parseEventNotify(rows[4], rowIndex);
		OperationMode operationMode = parseOperationMode(rows[5], rowIndex);

		// Indexes up to and including getMaxCount are accepted; with a maximum of 4, indexes 0 to
		// 4 pass and 5 throws.
		if (rowIndex < destinationTable.getMaxCount() + 1)
		{
			// Rows whose address is unset are skipped and never added to the table.
			if (!rowAddress.isUnset())
			{
				destinationTable.setDestination(new TrapDestination(rowAddress.address, rowAddress.port, heartBeat, txLimit, suspend, eventNotify, operationMode), false);
			}
		}
		else
		{
			throw new IllegalStateException((new StringBuffer()).append("Row Index is greater then Maximum Trap Destinationd of ").append(String.valueOf(destinationTable.getMaxCount())).toString());
		}
	}

// Parse the Operation Mode from an object.
// @param obj Object  input object value to parse.
// @param rowIndex integer index for the row.
// @return operationMode Parsed operation mode for the row.
	private OperationMode parseOperationMode(Object obj, int rowIndex)
	{
		IntegerDataObject intDataObject = (IntegerDataObject)obj;
		OperationMode operationMode;
		try
		{
			// Any value fromValue rejects falls back to DEFAULT and is logged.
			operationMode = OperationMode.fromValue(intDataObject.value);
		}
		catch (Exception e)
		{
			operationMode = OperationMode.DEFAULT;
			logChange((new StringBuffer()).append("Trap Destination ").append(rowIndex).append(" Operation Mode").toString(), (new StringBuffer()).append("Value not supported (").append(intDataObject.value).append(")").toString(), (new StringBuffer()).append("").append(operationMode).toString());
		}
		return operationMode;
	}

// Parse the Heart Beat from an object.
// @param obj Object  input object value to parse.
// @param rowIndex integer index for the row.
// @return heartBeat Parsed heart beat for the row.
	private int parseHeartBeat(Object obj, int rowIndex)
	{
		IntegerDataObject intDataObject = (IntegerDataObject)obj;
		int heartBeat;
		try
		{
			heartBeat = intDataObject.value;
			// Only 0 is accepted; any other heart beat is replaced by 0 and logged.
			if (heartBeat != 0)
			{
				heartBeat = 0;
				logChange((new StringBuffer()).append("Trap Destination ").append(rowIndex).append(" Heart Beat").toString(), (new StringBuffer()).append("Value not supported (").append(intDataObject.value).append(")").toString(), (new StringBuffer()).append("").append(0).toString());
			}
		}
		catch (Exception e)
		{
			heartBeat = 0;
			logChange((new StringBuffer()).append("Trap Destination ").append(rowIndex).append(" Heart Beat").toString(), (new StringBuffer()).append("Unknown (").append(intDataObject.value).append(")").toString(), (new StringBuffer()).append("").append(0).toString());
		}
		return heartBeat;
	}

// Parse the tx limit from object.
// @param obj Object  input object value to parse.
// @param rowIndex integer index for the row.
// @return txLimit Parsed tx limit for the row.
	private int parseTxLimit(Object obj, int rowIndex)
	{
		IntegerDataObject intDataObject = (IntegerDataObject)obj;
		int txLimit;
		try
		{
			txLimit = intDataObject.value;
			// The accepted range is 0 to getTxLimit inclusive; with a limit of 20, a value of 21
			// becomes 0.
			if (txLimit > destinationTable.getTxLimit() || txLimit < 0)
			{
				txLimit = 0;
				logChange((new StringBuffer()).append("Trap Destination ").append(rowIndex).append(" Tx Minute Limit").toString(), (new StringBuffer()).append("Value not supported (").append(intDataObject.value).append(")").toString(), (new StringBuffer()).append("").append(0).toString());
			}
		}
		catch (Exception e)
		{
			txLimit = 0;
			logChange((new StringBuffer()).append("Trap Destination ").append(rowIndex).append(" Tx Minute Limit").toString(), (new StringBuffer()).append("Unknown (").append(intDataObject.value).append(")").toString(), (new StringBuffer()).append("").append(0).toString());
		}
		return txLimit;
	}

// Parse the Event Notify flag from an object.
// A false value is not supported and is replaced by true.
// @param obj Object  input object value to parse.
// @param rowIndex integer index for the row.
// @return eventNotify Parsed Event Notify flag for the row.
	private boolean parseEventNotify(Object obj, int rowIndex)
	{
		IntegerDataObject intDataObject = (IntegerDataObject)obj;
		boolean eventNotify;
		try
		{
			eventNotify = SnmpCodec.intToTruth(intDataObject.value);
			// False is never kept; it is replaced by true and logged.
			if (!eventNotify)
			{
				eventNotify = true;
				logChange((new StringBuffer()).append("Trap Destination ").append(rowIndex).append(" Event Change Notify").toString(), "Value not supported (false)", (new StringBuffer()).append("").append(eventNotify).toString());
			}
		}
		catch (Exception e)
		{
			eventNotify = true;
			logChange((new StringBuffer()).append("Trap Destination ").append(rowIndex).append(" Event Change Notify").toString(), (new StringBuffer()).append("Unknown (").append(intDataObject.value).append(")").toString(), (new StringBuffer()).append("").append(eventNotify).toString());
		}
		return eventNotify;
	}

// Parse the suspension state from an object.
// @param obj Object  input object value to parse.
// @param rowIndex integer index for the row.
// @return parseSuspendState Parsed suspension stte for the row.
	private boolean parseSuspend(Object obj, int rowIndex)
	{
		boolean parseSuspendState;
		IntegerDataObject intDataObject = (IntegerDataObject)obj;
		try
		{
			// There is no range check; only a conversion failure falls back to false.
			parseSuspendState = SnmpCodec.intToTruth(intDataObject.value);
		}
		catch (Exception e)
		{
			parseSuspendState = false;
			logChange((new StringBuffer()).append("Trap Destination ").append(rowIndex).append(" Suspend").toString(), (new StringBuffer()).append("Unknown (").append(intDataObject.value).append(")").toString(), (new StringBuffer()).append("").append(parseSuspendState).toString());
		}
		return parseSuspendState;
	}

// Parse the IP Address and UDP port from an object.
// @param obj Object  input object value to parse.
// @param rowIndex integer index for the row.
// @return rowAddress Parsed IP address and UDP port.
	private IpAddressPort parseAddress(Object obj, int rowIndex)
	{
		IpAddressPort rowAddress;
		OctetStringValue octStrObject = (OctetStringValue)obj;
		try
		{
			rowAddress = new IpAddressPort(octStrObject);
		}
		catch (Exception e)
		{
			// Fallback used when the bytes cannot be parsed; the raw value is logged alongside it.
			rowAddress = new IpAddressPort("0.0.0.0.0.162");
			logChange((new StringBuffer()).append("IP Address and UDP port ").append(rowIndex).append(" IP Address and UDP port").toString(), (new StringBuffer()).append("Unknown (").append(octStrObject.toString()).append(")").toString(), rowAddress.toString());
		}
		return rowAddress;
	}

// Obtains the sequence number for the passed object.
// @param obj used to get the sequence number.
// @return sequence number of the object's instance id.
	private static int getSequence(ProtocolObject obj)
	{
		int sequence;
		Address mibAddress = obj.instanceId;
		sequence = mibAddress.toInt();
		return sequence;
	}

// Prepare the void build Read Request request.
// @param request Transaction to read the request.
// @see TransactionalTask
	public void buildReadRequest(Transaction request)
	{
		// Rows are numbered from 1, and tmpDestinations is indexed with currentRow - 1.
		currentRow = 1;
		tmpDestinations = snapshotDestinations();
		writeRow(request);
	}

// Retrieve the Trap Destinations, padded with defaults up to the maximum count.
	private TrapDestination[] snapshotDestinations()
	{
		TrapDestination destTmpValue[];
		int trapDestinationCount = destinationTable.getMaxCount();
		// As a side effect, this also replaces the destinations field.
		destinations = destinationTable.getDestinations();
		destTmpValue = new TrapDestination[trapDestinationCount];
		// The result always has exactly getMaxCount entries. With a maximum of 4 and 2 configured,
		// entries 2 and 3 are padding; destinations beyond the maximum are dropped.
		for (int i = 0; i < trapDestinationCount; i++)
		{
			destTmpValue[i] = i < destinations.length ? destinations[i] : new TrapDestination(new IPv4Address("0.0.0.0"), 162, 0, 10, true, true, OperationMode.DEFAULT);
		}

		if (destTmpValue.length != trapDestinationCount)
		{
			throw new IllegalStateException((new StringBuffer()).append("Trap Destination Count must equal ").append(String.valueOf(trapDestinationCount)).append(", not ").append(destTmpValue.length).toString());
		}
		else
		{
			return destTmpValue;
		}
	}

// Write row information to a transaction request.
// @param request Transaction to write the information for.
	private void writeRow(Transaction request)
	{
		// Each call writes one row, the one selected by currentRow.
		TrapDestination destinationsValue = tmpDestinations[currentRow - 1];
		
		// Suspend
		IntegerDataObject suspendIntDataObject = new IntegerDataObject(getKey(), CapabilityCode.SUSPEND, currentRow);
		suspendIntDataObject.value = SnmpCodec.boolToIntOneTwo(destinationsValue.suspend);
		request.addEntry(suspendIntDataObject);

		// Address and port
		IpAddressPort ipContent = new IpAddressPort(destinationsValue.address, destinationsValue.port);
		OctetStringValue octetStringObj = new OctetStringValue(getKey(), CapabilityCode.ADDRESS, currentRow);
		// The address and port travel together as a single octet string.
		octetStringObj.data = ipContent.toBytes();
		request.addEntry(octetStringObj);
		
		// Heart beat 
		IntegerDataObject heartBeatIntDataObject = new IntegerDataObject(getKey(), CapabilityCode.HEART_BEAT, currentRow);
		heartBeatIntDataObject.value = destinationsValue.heartBeat;
		request.addEntry(heartBeatIntDataObject);

		// Tx limit
		IntegerDataObject txLimitInvdObject = new IntegerDataObject(getKey(), CapabilityCode.TX_LIMIT, currentRow);
		txLimitInvdObject.value = destinationsValue.txLimit;
		request.addEntry(txLimitInvdObject);

		// Event notify
		IntegerDataObject eventNotifyObject = new IntegerDataObject(getKey(), CapabilityCode.EVENT_NOTIFY, currentRow);
		eventNotifyObject.value = SnmpCodec.boolToIntOneTwo(destinationsValue.eventNotify);
		request.addEntry(eventNotifyObject);

		// Operation mode
		IntegerDataObject operationModeObject = new IntegerDataObject(getKey(), CapabilityCode.OPERATION_MODE, currentRow);
		operationModeObject.value = destinationsValue.operationMode.value;
		request.addEntry(operationModeObject);
	}

// Write the next row, or finish once all rows are written.
// @param request Transaction to write the request.
// @see Transaction
	public void buildWriteRequest(Transaction request)
	{
		// buildReadRequest writes row 1, and each call here writes the next row. With a maximum of
		// 3, rows 2 and 3 are written and the third call finishes.
		currentRow++;
		if (currentRow <= destinationTable.getMaxCount())
			writeRow(request);
		else
			finish();
	}
}
