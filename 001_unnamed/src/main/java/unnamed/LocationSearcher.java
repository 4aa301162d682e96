/*
 * Holds one search pattern under the object's lock and filters a hierarchy's locations by testing
 * each location's label against it; setPattern swaps the pattern that later matches use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the locations of a hierarchy whose labels match a search pattern; the pattern can be
 * changed.
 */
public final class LocationSearcher
{
	private SearchPattern pattern;

	public LocationSearcher(SearchPattern pattern)
	{
		if (pattern == null)
		{
			throw new NullPointerException();
		}
		this.pattern = pattern;
	}

	public final synchronized SearchPattern getPattern()
	{
		return pattern;
	}

	public final synchronized void setPattern(SearchPattern pattern)
	{
		if (pattern == null)
		{
			throw new NullPointerException();
		}
		this.pattern = pattern;
	}

	public final boolean matches(LocationHierarchy hierarchy, PhysicalLocation location)
	{
		// The pattern is read through the synchronized getter, and the text tested is the
		// hierarchy's label for the location.
		return getPattern().matches(hierarchy.getLabel(location));
	}

	/**
	 * Keeps the hierarchy's order and gives an empty array when nothing matches; each match reads
	 * the pattern afresh, so a pattern change during a search applies only to the locations after
	 * it.
	 */
	public final PhysicalLocation[] search(LocationHierarchy hierarchy)
	{
		PhysicalLocation[] all = hierarchy.getLocations();
		List found = new ArrayList();
		for (int i = 0; i < all.length; i++)
		{
			if (matches(hierarchy, all[i]))
			{
				found.add(all[i]);
			}
		}
		return (PhysicalLocation[]) found.toArray(new PhysicalLocation[found.size()]);
	}
}
