package unnamed;

/**
 * The state that a LocationMap keeps for one physical location: the component actually fitted
 * there, the component preset for it, and whether the location is enabled. Each setter tells
 * whether the entry changed.
 */
final class LocationEntry
{
	private final LocationMap map;

	public PhysicalComponent actual;

	public PhysicalComponent preset;

	public boolean enabled = true;

	LocationEntry(LocationMap map, PhysicalComponent actual)
	{
		this.map = map;
		this.actual = actual;
	}

	boolean setActual(PhysicalComponent component)
	{
		// same treats two nulls as equal, so clearing an already empty slot reports no change.
		if (same(actual, component))
		{
			return false;
		}
		actual = component;
		return true;
	}

	boolean setPreset(PhysicalComponent component)
	{
		if (same(preset, component))
		{
			return false;
		}
		preset = component;
		return true;
	}

	boolean setEnabled(boolean enabled)
	{
		if (this.enabled == enabled)
		{
			return false;
		}
		this.enabled = enabled;
		return true;
	}

	/**
	 * Drops the preset in favour of the fitted component and enables the location again.
	 */
	boolean reset()
	{
		boolean changed = setPreset(actual);
		// The |= does not short-circuit, so the entry is enabled even when the preset already
		// changed.
		changed |= setEnabled(true);
		return changed;
	}

	/**
	 * A component is fitted and active. Unless the map is strict, a fitted ODU counts as
	 * available even before it is active.
	 */
	boolean isAvailable()
	{
		if (actual == null)
		{
			return false;
		}
		// A strict map requires every component to be active, even an ODU.
		return actual.isActive() || (!LocationMap.isStrict(map) && actual.getType() == CardType.ODU);
	}

	private static boolean same(PhysicalComponent a, PhysicalComponent b)
	{
		return a == null ? b == null : a.equals(b);
	}
}
