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

	public ModuleModelBuilder(ModelTable terminalTable, Context3 terminal, BuilderOptions options, ProductType productType, ConfigListener manager)
	{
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
		ModelTable table = new ModelTable(terminal, manager);
		addFactories(table, component.getState(), device);
		RootComponent root = new RootComponent((RootComponent) terminalTable.getRoot());
		root.tableBinding = table.register(root, () -> location, device, null);
		return root;
	}

	private void addFactories(ModelTable table, CardType type, ModuleDevice device)
	{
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
	}

	public String toString()
	{
		return "modules of " + terminal;
	}
}
