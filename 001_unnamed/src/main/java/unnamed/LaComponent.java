package unnamed;

/**
 * The modem view model of a protected node: the modem, its constraints and its profile on the first
 * and on the second unit, and the node's root component.
 */
public class LaComponent extends AbstractModel {

	public LaComponent(Context context, BusNode firstModem, Switch firstConstraints, ModemProfilePanel firstProfile,
			BusNode secondModem, Switch secondConstraints, ModemProfilePanel secondProfile, LogicalComponent rootNode) {
		// Registers all seven parts: first unit, second unit, then the root.
		super(context);
		register(firstModem);
		register(firstConstraints);
		register(firstProfile);
		register(secondModem);
		register(secondConstraints);
		register(secondProfile);
		register(rootNode);
	}
}
