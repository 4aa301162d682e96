package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The IP address that traffic of each installed location of the terminal originates from, read
 * from the terminal at the poll interval while the model is loaded (CapabilityCode.remoteIpAddress,
 * four bytes, instance n for the n-th location of the hierarchy). The entries shown are those
 * whose location label matches the searcher's pattern.
 */
public final class OriginatingAddressModel extends BaseModel implements StateListener2
{
	/**
	 * Handed to setPollInterval when the model is built; refreshAt changes the session's retry
	 * delay, not this interval.
	 */
	private static final int DEFAULT_INTERVAL = 10000;

	private final ConfigListener environment;
	private final LocationHierarchy hierarchy;
	private final ConfigLink link;
	private final LocationSearcher searcher;
	private final SessionManager2 session;
	private PhysicalLocation[] locations = new PhysicalLocation[0];
	private String[] addresses = new String[0];

	public OriginatingAddressModel(Owner owner, ConfigListener environment, LocationHierarchy hierarchy, Config config,
			LocationSearcher searcher)
	{
		super((Context) owner);
		Preconditions.requireAll(environment, hierarchy, config, searcher);
		this.environment = environment;
		this.hierarchy = hierarchy;
		this.link = config;
		this.searcher = searcher;
		session = new SessionManager2(this, (Context) owner, owner.getContext(), config);
		register(hierarchy);
		setPollInterval(DEFAULT_INTERVAL);
	}

	public void refreshAt(int millis)
	{
		session.setRetryDelay(millis);
	}

	public void load()
	{
		synchronized (this)
		{
			// Both arrays are replaced together under the lock, so they always have equal length,
			// and every address starts null until read.
			locations = hierarchy.getLocations();
			addresses = new String[locations.length];
		}
		// When the environment is not available, no read starts, all addresses stay null and
		// getLocations returns none.
		if (environment.getState().available)
		{
			session.begin();
		}
		super.load();
	}

	public void unload()
	{
		// The session is cancelled before the superclass unloads, so no further reads are begun.
		session.cancel();
		super.unload();
	}

	public final synchronized void prepare(Transaction transaction)
	{
		PortContext target = PortContext.of(link.getSession().getId(), true);
		for (int i = 0; i < locations.length; i++)
		{
			// Instances are 1-based: location 0 is read as instance 1.
			transaction.addEntry(new OctetStringValue(target, CapabilityCode.remoteIpAddress, i + 1));
		}
	}

	public final void onPending()
	{
	}

	public final void onData(Object[] entries)
	{
		synchronized (this)
		{
			for (int i = 0; i < entries.length; i++)
			{
				OctetStringValue value = (OctetStringValue) entries[i];
				// Maps instance 1 back to index 0. Instances outside the current arrays, for
				// example after a reload with fewer locations, are dropped.
				int index = value.instanceId.getIndex() - 1;
				if (index >= 0 && index < addresses.length)
				{
					addresses[index] = value.data.length == 4 ? (value.data[0] & 0xff) + "." + (value.data[1] & 0xff) + "."
							+ (value.data[2] & 0xff) + "." + (value.data[3] & 0xff) : null;
				}
			}
		}
		// Listeners are told after the lock is released.
		markRefreshed();
		fireChanged();
	}

	public final void setPattern(SearchPattern pattern)
	{
		searcher.setPattern(pattern);
		// Only the filter changes; the addresses are not read again.
		fireChanged();
	}

	/**
	 * The locations that match the pattern and whose address is known.
	 */
	public final synchronized PhysicalLocation[] getLocations()
	{
		List shown = new ArrayList();
		for (int i = 0; i < locations.length; i++)
		{
			// A location is hidden while its address is unknown, even if its label matches.
			if (addresses[i] != null && searcher.matches(hierarchy, locations[i]))
			{
				shown.add(locations[i]);
			}
		}
		return (PhysicalLocation[]) shown.toArray(new PhysicalLocation[shown.size()]);
	}

	public final String getLabel(PhysicalLocation location)
	{
		return hierarchy.getLabel(location);
	}

	/**
	 * The address traffic of the location originates from; null when not known.
	 */
	public final synchronized String getAddress(PhysicalLocation location)
	{
		for (int i = 0; i < locations.length; i++)
		{
			// Matched by equals; a location not in the hierarchy loaded last gives null.
			if (locations[i].equals(location))
			{
				return addresses[i];
			}
		}
		return null;
	}
}
