package unnamed;

/**
 * A port's link, negotiation, speed, duplex, MDIX, counter, type and state values, grouped under
 * one change listener. Capacity is kept apart and is derived from speed.
 */
public final class EthernetPort implements StatsSource
{
	private final PortChannel channel;

	/**
	 * Indicates if the link is active or not on this ethernet port.
	 */
	private BooleanSetting linkUp;

	/**
	 * Indicates whether or not the indicated speed/duplex combination for this
	 * port was the result of auto-negotiation or not.
	 */
	private BooleanSetting autoNegotiated;

	/**
	 * The duplex being used on this port.
	 */
	private ManagedEnumeration duplex;

	/**
	 * The speed being used on this port.
	 */
	private ManagedEnumeration speed;

	/**
	 * The cross-over state for this port.
	 */
	private ManagedEnumeration mdix;

    private RangedLongValue rxFrameCount;

    private RangedLongValue txFrameCount;

    private RangedLongValue rxErrors;

    private RangedLongValue txCollisions;

    private ManagedEnumeration physicalType;
    
	/**
	 * Overall state of the port.
	 */
    private ManagedEnumeration state;

    private DoubleModel capacity;

    /**
     * The group of this port's values, reporting to the change listener.
     */
    private ManagedEnumerationGroup listeners;

    /**
     * Constructs an Ethernet type port.
     *
     * @param chan The channel of this port, if any.
     * @param listener This port's managed change listener.
     * @param period The period passed to each of this port's values.
     */
    public EthernetPort(final PortChannel chan, final PropertyListener listener, final Address period)
    {
        ///Assign the necessary instance variables.
        channel=chan;
        // The group must exist before any value is added to it; it holds the listener passed in.
        listeners=new ManagedEnumerationGroup(listener);

        // Every value is constructed before any is added. If a constructor throws, the group stays
        // empty and the fields after the failing one stay null.
        try
        {
        	this.linkUp=new BooleanSetting("Link Up",Commands.LINK_UP,period);
        	this.autoNegotiated=new BooleanSetting("Auto Negotiated",Commands.AUTO_NEGOTIATED,period);
        	this.duplex=new ManagedEnumeration(DuplexMode.TYPE,"Duplex",Commands.DUPLEX,period);
        	this.speed=new ManagedEnumeration(LinkSpeed.TYPE,"Speed",Commands.SPEED,period);
        	this.mdix=new ManagedEnumeration(MdixMode.TYPE,"MDIX",Commands.MDIX,period);
        	this.rxFrameCount=new RangedLongValue("Rx Frame Count",Commands.RX_FRAME_COUNT,period);
        	this.txFrameCount=new RangedLongValue("Tx Frame Count",Commands.TX_FRAME_COUNT,period);
        	this.rxErrors=new RangedLongValue("Rx Errors",Commands.RX_ERRORS,period);
        	this.txCollisions=new RangedLongValue("Tx Collisions",Commands.TX_COLLISIONS,period);
        	// Physical type is the only enumeration given a starting value.
        	this.physicalType=new ManagedEnumeration(PortKind.TYPE,"Physical Type",Commands.PHYSICAL_TYPE,period,PortKind.DEFAULT_VALUE);
        	// Capacity has no command or period and is never added to the group. Only the speed
        	// listener sets it.
        	this.capacity=new DoubleModel("Capacity");
        	this.state=new ManagedEnumeration(Mode.TYPE,"State",Commands.STATE,period);

            ///Add the generic Ethernet port components to the listener group.
            this.listeners.add(this.linkUp);
            this.listeners.add(this.autoNegotiated);
            this.listeners.add(this.duplex);
            this.listeners.add(this.speed);
            this.listeners.add(this.mdix);
            this.listeners.add(this.rxFrameCount);
            this.listeners.add(this.txFrameCount);
            this.listeners.add(this.rxErrors);
            this.listeners.add(this.txCollisions);
            this.listeners.add(this.physicalType);
            this.listeners.add(this.state);

            ///When this port has a channel that is not a channel link,
            ///its capacity follows its speed.
            if((this.channel!=null)&&!this.channel.isChannel())
            {
            	///Registers the speed listener configured on this Port.
            	this.registerSpeedListener();
            }
        }
        catch(final PropertyException ce)
        {
        ///Report the failure; the remaining values stay unset.
            ce.printStackTrace();
        }
    }

    /**
     * Capacity keeps its initial value until speed first changes. After that it tracks the rate of
     * each new speed.
     */
    private void registerSpeedListener()
    {
    	this.speed.addListener(new PropertyListener()
    	{
    		public final void stateChanged(final PropertyEvent event)
    		{
    			// The current speed is read rather than the event. The cast relies on speed being
    			// built with LinkSpeed.TYPE.
    			capacity.setValue(((LinkSpeed)EthernetPort.this.speed.getEnumValue()).rate);
    		}
        });
    }

    public final boolean isLinkUp()
    {
		return this.linkUp.isActive();
    }

    public final boolean isAutoNegotiated()
    {
    	return this.autoNegotiated.isActive();
    }

    public final ManagedEnumeration getDuplex()
    {
    	return this.duplex;
    }

    public final DuplexMode getDuplexMode()
    {
    	return (DuplexMode)this.duplex.getEnumValue();
    }

    public final LinkSpeed getSpeed()
    {
    	return (LinkSpeed)this.speed.getEnumValue();
    }

    public final long getRxFrameCount()
    {
    	return this.rxFrameCount.getNumericValue();
    }

    public final long getTxFrameCount()
    {
    	return this.txFrameCount.getNumericValue();
    }

    public final PortKind getPhysicalType()
    {
    	return (PortKind)this.physicalType.getEnumValue();
    }

    private Mode getState()
    {
    	return (Mode)this.state.getEnumValue();
    }

    public final BooleanSetting getLinkUpIndicator()
    {
    	return this.linkUp;
    }

    public final BooleanSetting getAutoNegotiatedIndicator()
    {
    	return this.autoNegotiated;
    }

    public final DoubleModel getCapacity()
    {
    	return this.capacity;
    }

    public final boolean isActive()
    {
    	// Every Mode other than INACTIVE counts as active.
    	return this.getState()!=Mode.INACTIVE;
    }

	/**
	 * Returns the channel which is associated with this port, if any.
	 */
    public final PortChannel getLink()
    {
    	return this.channel;
    }

    /**
     * Precondition: the port has a channel. A port built with a null channel throws
     * NullPointerException here.
     */
    public final boolean isLinkDisconnected()
    {
    	return !this.channel.isChannel();
    }

    public final ManagedEnumerationGroup getListeners()
    {
    	return this.listeners;
    }
}
