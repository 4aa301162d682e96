/*
 * Keeps one LocationEntry per PhysicalLocation and records changed locations in a dirty set.
 * setLocations defines the key set. updateActual, updatePreset, updateEnabled and resetLocation
 * push values into the entries and mark a location dirty whenever its entry reports a change.
 * Callers read the set through getDirtyLocations and clear it, together with the changed flag,
 * through clearDirty. Only updateActual and resets raise changed, while hasChanges looks at the
 * dirty set alone. A location not in the map makes every lookup throw IllegalArgumentException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocationMap {
	/**
	 * The inverse of a preference read once at construction; exposed only through the static
	 * isStrict.
	 */
	private final boolean strict;
	private final Map entries;
	private final Set dirty;
	public boolean changed;

	public LocationMap() {
		entries = new HashMap();
		dirty = new HashSet();
		changed = false;
		strict = !PortalPrefs.isEngOduIsAlwaysReady();
	}

	public final void setLocations(final PhysicalLocation locations[]) {
		Preconditions.checkArray(locations, false);
		Set current = entries.keySet();
		Set newLocations = new HashSet(Arrays.asList(locations));
		Set added = new HashSet(newLocations);
		// Only newly listed locations are marked dirty: with A and B mapped and B, C passed in, C
		// is marked, A is dropped, C gets a fresh entry, and B keeps its state.
		added.removeAll(current);
		for (Iterator iterator = added.iterator(); iterator.hasNext(); markDirty((PhysicalLocation) iterator.next()))
			;
		// keySet is a live view, so retainAll removes the map entries of unlisted locations.
		current.retainAll(newLocations);
		newLocations.removeAll(current);
		for (Iterator iterator = newLocations.iterator(); iterator.hasNext(); entries.put(iterator.next(), new LocationEntry(this, null)))
			;
	}

	private void markDirty(PhysicalLocation location) {
		dirty.add(location);
	}

	public final PhysicalLocation[] getLocations() {
		List all = new ArrayList(entries.keySet());
		// Sorting requires PhysicalLocation to be Comparable, giving a stable order for callers.
		Collections.sort(all);
		return (PhysicalLocation[]) all.toArray(new PhysicalLocation[all.size()]);
	}

	public final PhysicalComponent getActual(PhysicalLocation location) {
		return findEntry(location).actual;
	}

	private LocationEntry findEntry(PhysicalLocation loc) {
		Preconditions.checkNotNull(loc);
		LocationEntry entry = (LocationEntry) entries.get(loc);
		if (entry == null)
			throw new IllegalArgumentException((new StringBuffer()).append("Unknown location ").append(loc).toString());
		else
			return entry;
	}

	public final void updateActual(PhysicalComponent components[]) {
		Preconditions.checkArray(components, false);
		for (Iterator iterator = entries.keySet().iterator(); iterator.hasNext();) {
			PhysicalLocation location = (PhysicalLocation) iterator.next();
			// Matching is by identity, and a location missing from the array hands null to
			// setActual.
			PhysicalComponent component = findById(components, location);
			boolean updated;
			if (updated = findEntry(location).setActual(component)) {
				markDirty(location);
				changed = true;
			}
		}

	}

	private static PhysicalComponent findById(PhysicalComponent components[], PhysicalLocation location) {
		for (int i = 0; i < components.length; i++)
			if (components[i].getLocation() == location)
				return components[i];

		return null;
	}

	public final PhysicalComponent getPreset(PhysicalLocation location) {
		return findEntry(location).preset;
	}

	public final void updatePreset(PhysicalComponent components[]) {
		for (Iterator iterator = entries.keySet().iterator(); iterator.hasNext();) {
			PhysicalLocation location = (PhysicalLocation) iterator.next();
			PhysicalComponent component = findById(components, location);
			boolean updated;
			// A preset change marks the location dirty but does not raise changed.
			if (updated = findEntry(location).setPreset(component))
				markDirty(location);
		}

	}

	public final PhysicalComponent getLive(PhysicalLocation location) {
		return findEntry(location).actual;
	}

	public final boolean isEnabled(PhysicalLocation location) {
		return findEntry(location).enabled;
	}

	public final boolean isAvailable(PhysicalLocation location) {
		return findEntry(location).isAvailable();
	}

	public final void resetLocation(PhysicalLocation location) {
		PhysicalLocation opposite;
		// The opposite location, when there is one, is reset before the location itself; each
		// marks dirty only if its own entry changed.
		if ((opposite = location.opposite()) != null)
			resetEntry(opposite);
		resetEntry(location);
	}

	private void resetEntry(PhysicalLocation location) {
		boolean b;
		if (b = findEntry(location).reset()) {
			markDirty(location);
			changed = true;
		}
	}

	public final boolean updateEnabled(PhysicalLocation location, boolean enable) {
		boolean updated;
		// Returns whether the entry changed; changed is left alone.
		if (updated = findEntry(location).setEnabled(enable))
			markDirty(location);
		return updated;
	}

	public final boolean hasChanges() {
		if (!dirty.isEmpty())
			return true;
		else
			return false;
	}

	public final Set getDirtyLocations() {
		// A copy, so callers can iterate while the map keeps changing.
		return new HashSet(dirty);
	}

	public final void clearDirty() {
		dirty.clear();
		changed = false;
	}

	public static boolean isStrict(LocationMap locationMap) {
		return locationMap.strict;
	}
}
