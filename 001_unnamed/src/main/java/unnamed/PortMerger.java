package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings that depend on the terminal's IP addresses: the static routes whose gateway must
 * lie in the network of their interface. Whenever the addresses or the routes change, the routes
 * whose gateway an address change has left outside that network are worked out again.
 */
public class PortMerger extends AbstractModel implements DependentsModel
{
	private final PortSettings settings;
	private final RouteTableModel routes;
	private int[] stranded = new int[0];

	public PortMerger(PortSettings settings, RouteTableModel routes, Context context)
	{
		super(context);
		Preconditions.checkNotNull(settings, routes);
		this.settings = settings;
		this.routes = routes;
		register(settings);
		register(routes);
	}

	public void load()
	{
		List found = new ArrayList();
		int count = routes.getRouteCount();
		for (int i = 0; i < count; i++)
		{
			NetworkInterface networkInterface = routes.getInterface(i);
			IPv4Address gateway = routes.getGateway(i);
			// Routes lacking an interface or a gateway, or on an interface type with no gateway,
			// are never counted as stranded.
			if (networkInterface == null || gateway == null || !networkInterface.getType().supportsGateway())
				continue;
			IPv4Address address = settings.getAddress(networkInterface);
			IPv4Address mask = settings.getMask(networkInterface);
			if (!gateway.isSameNetwork(address, mask))
				found.add(new Integer(i));
		}
		int[] rows = new int[found.size()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = ((Integer)found.get(i)).intValue();
		// The list is built outside the lock and swapped in with one assignment, so readers see
		// either the old array or the new one.
		synchronized (this)
		{
			stranded = rows;
		}
		super.load();
	}

	/**
	 * The rows of the routes whose gateway is outside the network of their interface.
	 */
	public final synchronized int[] getStrandedRoutes()
	{
		// A copy, so callers cannot change the stored rows.
		return (int[])stranded.clone();
	}

	public final synchronized boolean isConsistent()
	{
		// True before the first load too, since the array starts empty.
		return stranded.length == 0;
	}
}
