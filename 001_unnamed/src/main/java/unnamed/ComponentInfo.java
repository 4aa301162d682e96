package unnamed;

/**
 * What the layout and slot models know of the terminal they belong to: its container point and
 * the models of its root component.
 */
public final class ComponentInfo
{
	private final LogicalComponentModel terminal;

	public ComponentInfo(LogicalComponentModel terminal)
	{
		Preconditions.checkNotNull(terminal);
		this.terminal = terminal;
	}

	public final CircuitPoint getContainer()
	{
		return terminal.getContainer();
	}

	public final ModelListener2 getModel(ComponentType type, ConfigName name)
	{
		// Models are looked up among the root component's own models, and the result is cast
		// without a check.
		return (ModelListener2)terminal.rootComponent.getModel(type, name, true);
	}

	/**
	 * What builds the models of the terminal's plug-in modules, or null.
	 */
	public final ModuleModelBuilder getModules()
	{
		return terminal.table.getModules();
	}

	public final ModelListener2 getRootComponent()
	{
		// Going through Object lets the cast compile; it fails at run time if the root component
		// is not a ModelListener2.
		return (ModelListener2)(Object)terminal.rootComponent;
	}
}
