package unnamed;

/**
 * This class reads and writes the auxiliary port properties.
 */
public final class AuxiliaryPortProperties extends TransactionalTask
{
    /** Stores the {@link PortConfigModel}. */
    private final PortConfigModel controller;

    /** Index into the port list used when requesting the properties table. */
    private int index = 0;

    /** Stores the port index on the controller.  Initialized each {@link #buildReadRequest}. */
    private int portIndex;

    /** Counts the number of ports.  Initialized each {@link #buildReadRequest}. */
    private int portCount;


    /**
     * Constructor.
     *
     * @param name name of this task.
     * @param proxy proxy for {@link ConfigNode}.
     * @param messageSender message callback for this config entry to send messages.
     * @param controller the port configuration model
     */
    public AuxiliaryPortProperties( final String name, final ConfigNode proxy, Config messageSender,
                                    final PortConfigModel controller )
    {
        super( name, proxy, messageSender );
        Preconditions.checkNotNull( controller );

        this.controller = controller;
    }


    /**
     * Requests the device's number of auxiliary ports.
     *
     * @param transaction the transaction that the request should be loaded into
     */
    public void prepare( final Transaction transaction )
    {
        // The count read here arrives as data[0] in onStart.
        transaction.addEntry( new IntegerDataObject( getPreviewKey(), CapabilityCode.AUX_PORT_COUNT, 0 ) );
    }


    /**
     * Sets up the controller to hold the cached array of auxiliary port settings.
     */
    public void onStart( final Object[] data )
    {
        if (data instanceof String[]) return;
        // data[0] must be an IntegerDataObject, or a ClassCastException is thrown.
        final IntegerDataObject portCount = (IntegerDataObject)data[0];

        controller.resetPort(portCount.value);
    }


    /**
     * Requests the device's auxiliary port properties table.
     *
     * @param transaction transaction object the request is loaded into
     */
    public void buildCommitRequest( final Transaction transaction )
    {
        setMode(2);

        // Reset so every entry built for this request uses index 0.
        index = 0;
        addProperties( transaction );
    }


    /**
     * Updates the {@link #controller} with the data read from the device table.  The port number is taken
     * from the {@link ProtocolObject#instanceId} of the first object.
     */
    public void onFinish( final Object[] data )
    {
        if (data instanceof String[]) return;
        // Positions in data follow the entry order in addProperties: 0 operand one, 1 parity, 2
        // rate, 3 operand two, 4 async type, 5 commissioned, 6 name, 7 port type, 8 clock source,
        // 9 Rx phase, 10 Tx phase. Reordering those entries breaks every index below. The instance
        // id is one-based, for example 3 gives portIndex 2.
        final int portNumber = ((ProtocolObject)data[0]).instanceId.getLastIndex();
        final int portIndex = portNumber - 1;
        try
        {
            // Operand two (data[3]) is passed before operand one (data[0]); parseParity may
            // already have logged a change before this call throws.
            this.controller.setPortSettingFor(portIndex, getFirstInt(data[3]), getIntOperand(data[0]), parseParity(data[1], portNumber));
        }
        catch( final IllegalArgumentException e )
        {
            // determine where the unknown value came from
            final AuxCapability capability = this.controller.getPortSetting(portIndex);

            // Nothing is logged when the controller holds no setting for this port; processing
            // continues either way.
            if (capability != null)
            {
                reportAuxiliaryError(portNumber, "async port settings", "Unknown", capability + "");
            }
        }

        // These run whether or not the async settings above were accepted.
        this.controller.setPortEnabledFlag(portIndex, parseCommissioned(data[5], portNumber));
        this.controller.setPortDescription(portIndex, getStringValue(data[6]));

        try
        {
            this.controller.setPortRate(portIndex, getRate(data[2]));
        }
        catch( final IllegalArgumentException e )
        {
            // On a rejected rate the port rate is not set here.
            reportAuxiliaryError(portNumber, "port rate", "Unknown", "Default");
        }

        PortType portType = parsePortType(data[7], portNumber);
        final AdapterType adapter = this.controller.getAdapter(portIndex);

        // this port type is not possible with this function, so the alternative type is used
        if(adapter.equals(AdapterType.NMS) && portType.equals(PortType.DEFAULT))
        {
            portType = PortType.SYNC;
            addMessage("Changed 'Auxiliary port " + portNumber + "' from 'Port Type " + PortType.DEFAULT.label +
                       " to 'Port Type " + portType + "', because this port type is not possible with ' Function " + AdapterType.NMS.label + "'!");
        }
        this.controller.setPortType(portIndex, portType);
        // The port flag is cleared on every read of a port.
        this.controller.setPortFlag(portIndex, false);
        this.controller.setPortLimit(portIndex, parseAsyncPortType(data[4], portNumber));
        this.controller.setPortAux(portIndex, parseClockSource(data[8], portNumber));
        this.controller.setPortDelay(portIndex, parseClockPhase(data[9], portNumber, "Rx"));
        this.controller.setPortMode(portIndex, parseClockPhase(data[10], portNumber, "Tx"));
    }


    /**
     * Parses a {@link ClockPhase} from an {@link IntegerDataObject}.
     *
     * @param data the {@link IntegerDataObject} to parse.
     * @param index the port index that can be used to uniquely identify the port.
     * @param name the port clock component that can be used to uniquely identify the port.
     * @return the parsed clock phase, or the default phase if the value cannot be parsed.
     */
    private ClockPhase parseClockPhase( final Object data, final int index, final String name )
    {
        // The cast is outside the try, so a wrong object type still throws; any exception from
        // fromCode falls back to DEFAULT and logs the raw value.
        final IntegerDataObject tempObj = (IntegerDataObject)data;
        ClockPhase tempVal = ClockPhase.DEFAULT;

        try
        {
            tempVal = ClockPhase.fromCode( tempObj.value );
        }
        catch( Exception e )
        {
            String newValue = tempVal + "";
            reportAuxiliaryError(index, name + " clock phase", "Unknown (" + tempObj.value + ")", newValue);
        }

        return tempVal;
    }


    /**
     * Parses a {@link ClockSource} from an {@link IntegerDataObject}.
     *
     * @param data the {@link IntegerDataObject} to parse.
     * @param index the port index that can be used to uniquely identify the port.
     * @return the parsed clock source, or the default source if the value cannot be parsed.
     */
    private ClockSource parseClockSource( final Object data, final int index )
    {
        final IntegerDataObject tempObj = (IntegerDataObject)data;
        ClockSource tempVal = ClockSource.DEFAULT;

        try
        {
            tempVal = ClockSource.fromCode( tempObj.value );
        }
        catch( Exception e )
        {
            String newValue = tempVal + "";
            reportAuxiliaryError(index, "sync clock source", "Unknown (" + tempObj.value + ")", newValue);
        }

        return tempVal;
    }


    /**
     * Parses a {@link PortType} from an {@link IntegerDataObject}.
     *
     * @param data the {@link IntegerDataObject} to parse.
     * @param index the port index that can be used to uniquely identify the port.
     * @return the parsed port type, or the default type if the value cannot be parsed.
     */
    private PortType parsePortType( final Object data, final int index )
    {
        final IntegerDataObject tempObj = (IntegerDataObject)data;
        PortType tempVal = PortType.DEFAULT;

        try
        {
            tempVal = PortType.fromCode( tempObj.value );
        }
        catch( Exception e )
        {
            String newValue = tempVal + "";
            reportAuxiliaryError(index, "port type", "Unknown (" + tempObj.value + ")", newValue);
        }

        return tempVal;
    }


    /**
     * Parses a {@link String} from an {@link ModuleTypeRequest}.
     *
     * @param data the {@link ModuleTypeRequest} to parse.
     * @return the parsed string.
     */
    private static String getStringValue( final Object data )
    {
        final ModuleTypeRequest tempObj = (ModuleTypeRequest)data;
        return tempObj.value;
    }


    /**
     * Parses a {@code boolean} value that represents whether a port is commissioned from an {@link IntegerDataObject}.
     *
     * @param data the {@link IntegerDataObject} to parse.
     * @param index the port index that can be used to uniquely identify the port.
     * @return the parsed commissioned state, or <code>true</code> if the commissioned value cannot be identified.
     */
    private boolean parseCommissioned( final Object data, final int index )
    {
        final IntegerDataObject tempObj = (IntegerDataObject)data;
        // An unreadable commissioned value is treated as commissioned.
        boolean tempVal = true;

        try
        {
            tempVal = SnmpCodec.intToTruth(tempObj.value);
        }
        catch( Exception e )
        {
            String newValue = tempVal + "";
            reportAuxiliaryError(index, "port commissioned", "Unknown (" + tempObj.value + ")", newValue);
        }

        return tempVal;
    }


    /**
     * Parses a {@link AsyncPortType} from an {@link IntegerDataObject}.
     *
     * @param data the {@link IntegerDataObject} to parse.
     * @param index the port index that can be used to uniquely identify the port.
     * @return the parsed async port type, or the default type if the value cannot be parsed.
     */
    private AsyncPortType parseAsyncPortType( final Object data, final int index )
    {
        final IntegerDataObject tempObj = (IntegerDataObject)data;
        AsyncPortType tempVal = AsyncPortType.DEFAULT;

        try
        {
            tempVal = AsyncPortType.fromCode(tempObj.value);
        }
        catch( Exception e )
        {
            String newValue = tempVal + "";
            reportAuxiliaryError(index, "async port type", "Unknown (" + tempObj.value + ")", newValue);
        }

        return tempVal;
    }


    /**
     * Returns the {@code int} value of an {@link IntegerDataObject}.
     *
     * @param data the {@link IntegerDataObject} to read.
     * @return the integer value
     */
    private static int getFirstInt( final Object data )
    {
        final IntegerDataObject tempObj = (IntegerDataObject) data;
        return tempObj.value;
    }


    /**
     * Returns the {@code int} value of an {@link IntegerDataObject} that holds the port rate.
     *
     * @param data the {@link IntegerDataObject} to read.
     * @return the port rate value
     */
    private static int getRate( final Object data )
    {
        final IntegerDataObject tempObj = (IntegerDataObject) data;
        return tempObj.value;
    }


    /**
     * Parses a {@link Parity} from an {@link IntegerDataObject}.
     *
     * @param data the {@link IntegerDataObject} to parse.
     * @param index the port index that can be used to uniquely identify the port.
     * @return the parsed parity, or the default parity if the value cannot be parsed.
     */
    private Parity parseParity( final Object data, final int index )
    {
        final IntegerDataObject tempObj = (IntegerDataObject)data;
        Parity tempVal = Parity.DEFAULT;

        try
        {
            tempVal = Parity.fromCode(tempObj.value);
        }
        catch( Exception e )
        {
            String newValue = tempVal + "";
            reportAuxiliaryError(index, "parity", "Unknown (" + tempObj.value + ")", newValue);
        }

        return tempVal;
    }


    /**
     * Returns the {@code int} value of an {@link IntegerDataObject}.
     *
     * @param data the {@link IntegerDataObject} to read.
     * @return the integer value.
     */
    private static int getIntOperand( final Object data )
    {
        final IntegerDataObject tempObj = (IntegerDataObject) data;
        return tempObj.value;
    }


    /**
     * Reports a changed port setting.
     *
     * @param index what port number this affects
     * @param setting the setting that caused the error
     * @param oldValue what the value would've been changed from
     * @param newValue what the value would've been changed to
     */
    private void reportAuxiliaryError(final int index, final String setting, final String oldValue, final String newValue)
    {
        final String signature;

        // Callers pass the one-based port number, giving for example "Auxiliary port 3 parity".
        signature = "Auxiliary port " + index + " " + setting;
        logChange(signature, oldValue, newValue);
    }



    /**
     * Adds the eleven objects of a single row of the auxiliary port table to a transaction.
     *
     * @param transaction transaction object
     */
    private void addProperties( final Transaction transaction )
    {
        // async setting, operand one
        transaction.addEntry( new IntegerDataObject( getPreviewKey(), CapabilityCode.AUX_OPERAND_ONE, index ) );

        // parity
        transaction.addEntry( new IntegerDataObject( getPreviewKey(), CapabilityCode.AUX_PARITY, index) );

        // rate
        transaction.addEntry( new IntegerDataObject( getPreviewKey(), CapabilityCode.AUX_RATE, index ) );

        // async setting, operand two
        transaction.addEntry( new IntegerDataObject( getPreviewKey(), CapabilityCode.AUX_OPERAND_TWO, index) );

        // async port type
        transaction.addEntry( new IntegerDataObject( getPreviewKey(), CapabilityCode.AUX_ASYNC_TYPE, index ) );

        // port commissioned
        transaction.addEntry( new IntegerDataObject( getPreviewKey(), CapabilityCode.AUX_COMMISSIONED, index ) );

        // port name
        transaction.addEntry( new ModuleTypeRequest( getPreviewKey(), CapabilityCode.AUX_NAME, index ) );

        // port type
        transaction.addEntry( new IntegerDataObject( getPreviewKey(), CapabilityCode.AUX_PORT_TYPE, index ) );

        // clock source
        transaction.addEntry( new IntegerDataObject( getPreviewKey(), CapabilityCode.AUX_CLOCK_SOURCE, index) );

        // Rx clock phase
        transaction.addEntry( new IntegerDataObject( getPreviewKey(), CapabilityCode.AUX_RX_CLOCK_PHASE, index) );

        // Tx clock phase
        transaction.addEntry( new IntegerDataObject( getPreviewKey(), CapabilityCode.AUX_TX_CLOCK_PHASE, index) );
    }


    /**
     * Starts emitting the port properties with the first port.
     *
     * @param transaction transaction object
     */
    public void buildReadRequest( final Transaction transaction )
    {
        // The count is taken once per read request; port 1 is emitted here even when the count is
        // 0.
        portCount = controller.getPortCount();
        portIndex = 1;

        emitPortProperties(transaction);
    }


    /**
     * Emits the port properties of the next port, or finishes once all ports are done.
     */
    public void buildWriteRequest( final Transaction transaction )
    {
        // Advanced before the check. Example: with 3 ports, the read emits port 1, then writes
        // emit 2 and 3, and the next write calls finish().
        ++portIndex;

        if (portIndex > portCount)
        {
            finish();
        }
        else
        {
            emitPortProperties(transaction);
        }
    }


    /**
     * Emits the port properties of the current {@link #portIndex}.
     *
     * @param transaction transaction object
     */
    private void emitPortProperties(Transaction transaction)
    {
        // portIndex is one-based and used as the instance on the wire; the controller uses the
        // zero-based index.
        final int index = portIndex - 1;
        AuxCapability setting = controller.getPortSetting(index);

        // Certain information is unavailable, so use the defaults.
        if (setting == null)
        {
            // Only the operands and parity below use this default; the controller is not updated
            // with it.
            setting = new AuxCapability(1, 8, Parity.DEFAULT, 0);
        }

        // Port commissioned
        IntegerDataObject io = new IntegerDataObject( getKey(), CapabilityCode.AUX_COMMISSIONED, portIndex );
        io.value = SnmpCodec.boolToIntOneTwo(controller.isPortEnabled(index));
        transaction.addEntry(io);

        // Port name
        ModuleTypeRequest mtr = new ModuleTypeRequest( getKey(), CapabilityCode.AUX_NAME, portIndex );
        mtr.setText(controller.getPortDescription(index));
        transaction.addEntry(mtr);

        // Port type
        io = new IntegerDataObject( getKey(), CapabilityCode.AUX_PORT_TYPE, portIndex );
        io.value = controller.getPortType(index).code;
        transaction.addEntry(io);

        // Operand one
        io = new IntegerDataObject( getKey(), CapabilityCode.AUX_OPERAND_ONE, portIndex );
        io.value = setting.operandOne;
        transaction.addEntry(io);

        // Parity
        io = new IntegerDataObject( getKey(), CapabilityCode.AUX_PARITY, portIndex );
        io.value = setting.parity.code;
        transaction.addEntry(io);

        // Port rate
        io = new IntegerDataObject( getKey(), CapabilityCode.AUX_RATE, portIndex );
        io.value = controller.getPortRateIndex(index);
        transaction.addEntry(io);

        // Operand two
        io = new IntegerDataObject( getKey(), CapabilityCode.AUX_OPERAND_TWO, portIndex );
        io.value = setting.operandTwo;
        transaction.addEntry(io);

        // Async port type
        io = new IntegerDataObject( getKey(), CapabilityCode.AUX_ASYNC_TYPE, portIndex );
        io.value = controller.getPortLimit(index).code;
        transaction.addEntry(io);

        // Clock source
        io = new IntegerDataObject( getKey(), CapabilityCode.AUX_CLOCK_SOURCE, portIndex );
        io.value = controller.getPortAux(index).code;
        transaction.addEntry(io);

        // Rx clock phase
        io = new IntegerDataObject( getKey(), CapabilityCode.AUX_RX_CLOCK_PHASE, portIndex );
        io.value = controller.getPortDelay(index).code;
        transaction.addEntry(io);

        // Tx clock phase
        io = new IntegerDataObject( getKey(), CapabilityCode.AUX_TX_CLOCK_PHASE, portIndex );
        io.value = controller.getPortMode(index).code;
        transaction.addEntry(io);
    }
}
