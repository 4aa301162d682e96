package unnamed;

/**
 * Builds the models of the terminal's plug-in modules. The program makes one for its terminal
 * model table; the layout hands it to each logical component as its context, and the component's
 * manager opens the component's models with it: a root of the module's own (its parent being the
 * terminal's root) over a model table holding the per-module factories of the module's card type,
 * built for the module's device. Models that components share, such as the physical components
 * and names, stay the terminal's.
 */
public final class ModuleModelBuilder implements ConfigNode
{
	private final ModelTable terminalTable;
	private final Context3 terminal;
	private final BuilderOptions options;
	private final ProductType productType;
	private final ConfigListener manager;
	/**
	 * Maps a location to the node of the module last opened there; every access synchronizes on
	 * the map.
	 */
	private final java.util.Map nodes = new java.util.HashMap();

	public ModuleModelBuilder(ModelTable terminalTable, Context3 terminal, BuilderOptions options, ProductType productType, ConfigListener manager)
	{
		// The manager is not checked and is passed on as given, possibly null.
		Preconditions.checkNotNull(new Object[] {terminalTable, terminal, options, productType});
		this.terminalTable = terminalTable;
		this.terminal = terminal;
		this.options = options;
		this.productType = productType;
		this.manager = manager;
	}

	public IpAddress getAddress()
	{
		return terminal.getAddress();
	}

	public void addListener(Object listener)
	{
		terminal.addListener(listener);
	}

	/**
	 * The model the terminal shares with all its components.
	 */
	public ModelListener2 getSharedModel(ComponentType type, ConfigName name)
	{
		return terminalTable.getModel(type, name);
	}

	/**
	 * The root of the models of the component at the location; a type that none of its
	 * factories builds is the terminal's.
	 */
	public RootComponent open(LogicalComponent component, PhysicalLocation location)
	{
		ModuleDevice device = new ModuleDevice(terminal, options, productType, location, component);
		synchronized (nodes)
		{
			// Replaces the node of any module opened earlier at this location.
			nodes.put(location, device.getNode());
		}
		ModelTable table = new ModelTable(terminal, manager);
		// The module's root has the terminal's root as its parent, so models the components share
		// stay reachable.
		RootComponent root = new RootComponent((RootComponent) terminalTable.getRoot());
		if (component.components.length > 1)
		{
			addPair(table, component, device, root);
		}
		// False for a card type without a factory; such a module gets no terminal-scope factory
		// below.
		boolean card = addFactories(table, component.getState(), device);
		table.addFactory(diagnosticViews(component, device));
		if (card)
		{
			table.addFactory(terminalScope());
		}
		// The location is supplied through the lambda, and the binding is kept on the root.
		root.tableBinding = table.register(root, () -> location, device, null);
		return root;
	}

	/**
	 * The circuit network node of the module last opened at the location; null if none was.
	 */
	public Node2 getNode(PhysicalLocation location)
	{
		synchronized (nodes)
		{
			return (Node2) nodes.get(location);
		}
	}

	/**
	 * The module's diagnostic views that its card type's factory leaves to the module: its combined
	 * diagnostic view (the module alone, not a protected pair), the report of its parts, and the
	 * module itself as its unit's information (logicalComponentInfoModel, as for a unit of the tree).
	 * A module without a card factory (the NCC) reads its own manufacture details here.
	 */
	private static ModelTable.Factory diagnosticViews(final LogicalComponent module, final ModuleDevice device)
	{
		return new ModelTable.Factory()
		{
			public ModelListener2 create(ComponentType type, ConfigName scope, ModelTable.Entry entry)
			{
				if (type == ComponentType.logicalComponentInfoModel)
				{
					// The component itself serves as its unit's information model.
					return module;
				}
				if (type == ComponentType.combinedDiagnosticViewModel)
				{
					return new ModuleDiagnosticView((Owner) entry.contextFor(type, scope));
				}
				if (type == ComponentType.manufactureDetailsSensor)
				{
					return new ManufactureDetailsSensor((Owner) entry.contextFor(type, scope), device, device, device,
							(CombinedDiagnosticViewModel) entry.getModel(ComponentType.combinedDiagnosticViewModel, ConfigName.SHARED));
				}
				if (type == ComponentType.partsViewModel)
				{
					ModelListener2 details = entry.getModel(ComponentType.manufactureDetailsSensor, ConfigName.PRIMARY);
					// A null or any other kind of details yields no parts report.
					if (!(details instanceof ManufactureDetailsSensor))
					{
						return null;
					}
					PartInfoReport report = new PartInfoReport((Context) entry.contextFor(type, scope), new ModuleParts(module, (ManufactureDetailsSensor) details));
					report.register(details);
					return report;
				}
				return null;
			}
		};
	}

	/**
	 * A model a module's factory asks for in the terminal's scope (ConfigName.terminal, or SHARED
	 * as the Ethernet card's factory names it: the terminal's clock, alarm log, history clear) is
	 * the terminal's own one, not a second one.
	 */
	private ModelTable.Factory terminalScope()
	{
		return new ModelTable.Factory()
		{
			public ModelListener2 create(ComponentType type, ConfigName scope, ModelTable.Entry entry)
			{
				// Any other scope gives null; the terminal's model is asked for under a null name.
				return scope == ConfigName.terminal || scope == ConfigName.SHARED ? terminalTable.getModel(type, null) : null;
			}
		};
	}

	/**
	 * A protected pair's models are built by G826TimelineFactory (the others by its first card's
	 * factory, as a card's). It is handed the models of the pair's two cards, each built as the
	 * card's own, under the names it asks for them: FIRST the primary card's, SECOND the
	 * secondary's; of a history or timeline, SECOND the primary's and THIRD the secondary's (its
	 * FIRST is the protected path, which the factory builds).
	 */
	private void addPair(ModelTable table, LogicalComponent pair, ModuleDevice device, final RootComponent root)
	{
		// The peer device is at the second card's location but carries the whole pair as its
		// component.
		ModuleDevice peer = new ModuleDevice(terminal, options, productType, pair.components[1].getLocation(), pair);
		device.setPeer(peer);
		// The primary card gets a device of its own, not the one passed in; only the passed device
		// has the peer set.
		final ModelTable.Entry primary = card(pair.components[0], new ModuleDevice(terminal, options, productType, pair.components[0].getLocation(), pair)), secondary = card(pair.components[1], peer);
		table.addFactory(new ModelTable.Factory()
		{
			public ModelListener2 create(ComponentType type, ConfigName scope, ModelTable.Entry entry)
			{
				// History and timeline types shift the names by one: SECOND is the primary and
				// THIRD the secondary. Other types use FIRST for the primary and SECOND for the
				// secondary.
				boolean history = type == ComponentType.timelineQHour || type == ComponentType.timelineDay || type == ComponentType.operationalHistoryViewModel;
				ModelTable.Entry card = scope == (history ? ConfigName.SECOND : ConfigName.FIRST) ? primary : scope == (history ? ConfigName.THIRD : ConfigName.SECOND) ? secondary : null;
				// Each card's model is built under PRIMARY in that card's own table; an unmatched
				// scope gives null.
				return card == null ? null : card.build(type, ConfigName.PRIMARY);
			}
		});
		// getCurrent returns the ModuleSide, which implements ModelListener2, so the cast holds.
		final ModelListener2 side = (ModelListener2) device.getCurrent();
		final ModelTable.Factory factory = ModelTable.of(new G826TimelineFactory(device, options, terminal, device, new ResourceSet()
		{
			public LogicalComponent getByName(String name)
			{
				return root.getByName(name);
			}

			public LogicalComponent[] getComponents()
			{
				return root.getComponents();
			}

			public void addConnectionListener(ConnectionListener2 listener)
			{
				root.addConnectionListener(listener);
			}

			public void addChangeListener(ModelChangeListener listener)
			{
				root.addChangeListener(listener);
			}

			public ModelListener2 getModel(ComponentType type, ConfigName name)
			{
				return root.getModel(type, name);
			}

			public ModelListener2 getRootComponent()
			{
				return side;
			}
		}, manager));
		table.addFactory(new ModelTable.Factory()
		{
			/**
			 * Its combined diagnostics (System Controls) would show rows of protection diagnostics
			 * that take a menu handler, which the terminal's problem summary is not: the pair keeps
			 * the module's, as a card does.
			 */
			public ModelListener2 create(ComponentType type, ConfigName scope, ModelTable.Entry entry)
			{
				// These two types always give null here, so the pair never gets them from
				// G826TimelineFactory.
				return type == ComponentType.diagnosticViewModel || type == ComponentType.combinedDiagnosticViewModel ? null : factory.create(type, scope, entry);
			}
		});
	}

	/**
	 * The table entry of one card of a protected pair, whose models are built as the card's own.
	 */
	private ModelTable.Entry card(NodeEntry card, ModuleDevice device)
	{
		final PhysicalLocation location = card.getLocation();
		ModelTable table = new ModelTable(terminal, manager);
		addFactories(table, card.getType(), device);
		table.addFactory(terminalScope());
		RootComponent root = new RootComponent((RootComponent) terminalTable.getRoot());
		// The assignment stores the binding on the root and also returns it as the entry.
		return root.tableBinding = table.register(root, () -> location, device, null);
	}

	private boolean addFactories(ModelTable table, CardType type, ModuleDevice device)
	{
		// RAC and ODU share MeasurementFactory. Any unlisted type, such as CardType.NONE, gets no
		// factory and returns false.
		if (type == CardType.RAC || type == CardType.ODU)
		{
			table.addFactory(ModelTable.of(new MeasurementFactory(device, options, terminal, device, device, manager)));
		}
		else if (type == CardType.DAC || type == CardType.DAC_SDH)
		{
			table.addFactory(ModelTable.of(new ViewFactory2(device, options, terminal, device, device, manager)));
		}
		else if (type == CardType.DAC_ES || type == CardType.DAC_GE)
		{
			table.addFactory(ModelTable.of(new ViewFactory(device, options, terminal, device, device, manager)));
		}
		else if (type == CardType.AUX)
		{
			table.addFactory(ModelTable.of(new ModuleFactory2(device, options, terminal, device, device, manager)));
		}
		else
		{
			return false;
		}
		return true;
	}

	public String toString()
	{
		return "modules of " + terminal;
	}
}
