package unnamed;

/**
 * The protection plug-in view model of a node: its protection information and diagnostics status,
 * the logical components and the terminal they belong to, and the modem view of the node.
 */
public class GnComponent extends AbstractModel {

	public GnComponent(Context context, IPComponent info, Bus status, LogicalComponentList components,
			LogicalComponentModel terminal, Sided node, LaComponent modems) {
		super(context);
		// Each part the view draws on is registered with this model, the terminal last.
		register(info);
		register(status);
		register(components);
		register(modems);
		register(terminal);
	}
}
