package unnamed;

/**
 * The device of one plug-in module, as its per-module factories see it: the terminal node its
 * models talk through, the module's slot (the context its records are read and written in, which
 * makes it the factories' link too), the chassis build and product line of the terminal, and the
 * module's node in the circuit network. It is also the status source of the module's models: the
 * module's logical component tells whether it is active, enabled and available.
 */
public final class ModuleDevice implements SharedContext, SessionHost, InfoCallback, SerialNumberAttribute, Scheduler, Config, EventSource, EthernetDevice, ServiceContext
{
	private final Context3 terminal;
	private final BuilderOptions options;
	private final ProductType productType;
	private final PhysicalLocation location;
	private final LogicalComponent component;
	private final Node2 node = new SlotNode();
	private final Sided side = new ModuleSide();
	/**
	 * Empty unless setPeer was called; after that it holds only the peer's side, which getChildren
	 * returns instead of the component's children.
	 */
	private EditHost[] cards = new EditHost[0];

	public ModuleDevice(Context3 terminal, BuilderOptions options, ProductType productType, PhysicalLocation location, LogicalComponent component)
	{
		// All five arguments must be non-null.
		Preconditions.checkNotNull(new Object[] {terminal, options, productType, location, component});
		this.terminal = terminal;
		this.options = options;
		this.productType = productType;
		this.location = location;
		this.component = component;
	}

	public IpAddress getAddress()
	{
		return terminal.getAddress();
	}

	/**
	 * Overloads are chosen by the static type: a listener typed as Object goes to the terminal,
	 * and one typed as EventHandler goes to the component.
	 */
	public void addListener(Object listener)
	{
		terminal.addListener(listener);
	}

	/**
	 * The module's models that follow its status hear of each change of the module's logical
	 * component.
	 */
	public void addListener(EventHandler listener)
	{
		component.addListener(listener);
	}

	public void removeListener(EventHandler listener)
	{
		component.removeListener(listener);
	}

	public CircuitPoint getTarget()
	{
		return location;
	}

	public Endpoint getEndpoint()
	{
		return Endpoints.LOCAL;
	}

	public ProductType getProductType()
	{
		return productType;
	}

	/**
	 * The device of a protected pair's secondary card: the pair's unit holds it beside the primary
	 * card's, so the pair's performance shows both.
	 */
	public void setPeer(ModuleDevice peer)
	{
		// Replaces rather than adds, so only the last peer counts; only the peer's side is used,
		// not its node.
		cards = new EditHost[] {(EditHost) peer.side};
	}

	public PhysicalLocation getPhysicalLocation()
	{
		return location;
	}

	public PhysicalLocation getLocation()
	{
		return location;
	}

	public BuilderOptions getSettings()
	{
		return options;
	}

	public Node2 getNode()
	{
		return node;
	}

	/**
	 * The chassis build is the output mode the module's measurements are shown in.
	 */
	public OutputType getMode()
	{
		return options;
	}

	/**
	 * The module's node of the unit tree, as its measurements take their side from it.
	 */
	public Object getCurrent()
	{
		return side;
	}

	/**
	 * The Ethernet ports of the module's switch: an Ethernet DAC has the four ports of
	 * PortChannel, any other module none.
	 */
	public int getPortCount()
	{
		return isEthernet() ? PortCodec.PORT_COUNT : 0;
	}

	/**
	 * The radio channels of the module's switch: an Ethernet DAC has the two channels of
	 * PortChannel, any other module none.
	 */
	public int getChannelCount()
	{
		return isEthernet() ? ChannelModel.CHANNEL_COUNT : 0;
	}

	private boolean isEthernet()
	{
		return component.getCardType() == CardType.ETHERNET_TRIBUTARY;
	}

	public boolean isOpen()
	{
		// Requires both a current session and an available component.
		return ConnectionManager.getInstance().getCurrentSession() != null && component.isAvailable();
	}

	public boolean isActive()
	{
		return component.isActive();
	}

	public boolean isEnabled()
	{
		return component.isEnabled();
	}

	/**
	 * Every connectable of the module has its status while the module is available.
	 */
	public StatusInfo getStatus(Connectable connectable)
	{
		// The connectable argument is ignored; every connectable shares the module's availability.
		return StatusInfo.of(component.isAvailable());
	}

	/**
	 * A module is no table of the terminal: its models poll their own tables.
	 */
	public void addEntryRequest(Transaction transaction, Address key)
	{
		// These table operations always throw, so the device must not be registered where a table
		// is expected.
		throw new UnsupportedOperationException(this + " is not a table");
	}

	public void addStatusRequest(Transaction transaction)
	{
		throw new UnsupportedOperationException(this + " is not a table");
	}

	public Address applyStatus(Address current, Object[] values)
	{
		throw new UnsupportedOperationException(this + " is not a table");
	}

	public void requestUpdate()
	{
		throw new UnsupportedOperationException(this + " is not a table");
	}

	public void handleTrap(Object[] result)
	{
		throw new UnsupportedOperationException(this + " is not a table");
	}

	public String toString()
	{
		return "module " + component.name + " at " + location.getName();
	}

	/**
	 * The module in the circuit network: it sits at its slot and is named after its component.
	 */
	private final class SlotNode implements Node2
	{
		public Position getPosition()
		{
			return location;
		}

		public Attributes getAttributes()
		{
			return new Attributes(!component.isAvailable());
		}

		public String getName()
		{
			return component.name;
		}

		public String getLabel()
		{
			return location.label;
		}

		public NamedIconItem getNodeType()
		{
			return component.getState();
		}

		public Capacity getRateValue()
		{
			return Capacity.UNKNOWN;
		}

		public String describeCapacity(Link link)
		{
			return getRateValue().toString();
		}

		/**
		 * The module holds no connectables of its own here; its circuit models find them.
		 */
		public Connectable findNodeFor(Link link)
		{
			// Always null here.
			return null;
		}

		public boolean isEmpty()
		{
			// Empty means the component's state is CardType.NONE.
			return component.getState() == CardType.NONE;
		}

		public String toString()
		{
			return getName();
		}
	}

	/**
	 * The module as a node of the unit tree: one card of the chassis on its own, attached to the
	 * module device and its own peer, so its measurements are the primary side's. It stands for the
	 * module device (equals it). The module of a protected pair is the root of the pair's models
	 * (a Branch), whose history is a timeline; its cards' measurements are attached to no side
	 * until the pair's history shows them as its primary and secondary.
	 */
	private final class ModuleSide implements Branch, ModelListener2
	{
		public void addListener(EventHandler listener)
		{
			component.addListener(listener);
		}

		public void removeListener(EventHandler listener)
		{
			component.removeListener(listener);
		}

		public ComponentStatus getState()
		{
			return component.getStatus();
		}

		public boolean isAvailable()
		{
			return component.isAvailable();
		}

		public String getName()
		{
			return component.getName();
		}

		public String getDisplayName()
		{
			return component.getDisplayName();
		}

		public LogicalComponent getNode()
		{
			return component;
		}

		public LogicalComponent getRootNode()
		{
			return component;
		}

		public Sided getEastNode()
		{
			return null;
		}

		public Sided getWestNode()
		{
			return null;
		}

		public boolean isAttached()
		{
			// Attached only when the component has exactly one card; a protected pair's side is
			// not.
			return component.components.length == 1;
		}

		public boolean hasPeer()
		{
			return false;
		}

		public Sided getPeer()
		{
			// Serves as its own peer, while hasPeer reports false.
			return this;
		}

		public boolean equals(Object o)
		{
			return o == this || o == ModuleDevice.this;
		}

		/**
		 * Equals the device as well, so it hashes as the device does to keep equal objects alike.
		 */
		public int hashCode()
		{
			return ModuleDevice.this.hashCode();
		}

		public boolean hasLocalCard()
		{
			return true;
		}

		public Card getLocalCard()
		{
			// Assumes the component has at least one card; an empty components array throws.
			return component.components[0];
		}

		public boolean hasPeerCard()
		{
			return false;
		}

		public Card getPeerCard()
		{
			return null;
		}

		public NetworkElement getPrimaryUnit()
		{
			return this;
		}

		public NetworkElement getSecondaryUnit()
		{
			return null;
		}

		public boolean supportsTimeline()
		{
			// A timeline exists only for a component of more than one card.
			return component.components.length > 1;
		}

		public LinkType getType()
		{
			return LinkType.SINGLE;
		}

		public DeviceUnit[] getUnits()
		{
			return new DeviceUnit[0];
		}

		public ProtectionType getProtectionType()
		{
			return component.getProtectionType();
		}

		public EditHost getParent()
		{
			return component.getParent();
		}

		public EditHost[] getChildren()
		{
			// After setPeer this gives the peer's side; otherwise it gives the component's
			// children.
			return cards.length > 0 ? cards : component.getChildren();
		}

		public String getTitle()
		{
			// At the component's own slot it shows the component's title; at any other location it
			// shows that location's name.
			return location.equals(component.getSlot()) ? component.getTitle() : location.getName();
		}

		public String getSubtitle()
		{
			return component.getSubtitle();
		}

		public String getDescription()
		{
			return component.getDescription();
		}

		public CardType getCardType()
		{
			return component.getCardType();
		}

		public boolean isEmptySlot()
		{
			return component.isEmptySlot();
		}

		public PhysicalLocation getSlot()
		{
			return location;
		}

		public boolean isExpanded()
		{
			return component.isExpanded();
		}

		public String getText()
		{
			return component.getText();
		}

		public void setText(String text)
		{
			component.setText(text);
		}

		public EditHost.Properties getProperties()
		{
			return component.getProperties();
		}

		public EditHost.Descriptor getDescriptor()
		{
			return component.getDescriptor();
		}
	}
}
