package unnamed;

import java.util.Comparator;

/**
 * Orders the component names of the panel alphabetically, ignoring case.
 */
final class ComponentSearchPanel$NameComparator implements Comparator {

	ComponentSearchPanel$NameComparator(ComponentSearchPanel panel, Object unused) {
	}

	public final int compare(Object a, Object b) {
		// Both arguments must be Strings; anything else throws ClassCastException.
		return String.CASE_INSENSITIVE_ORDER.compare((String) a, (String) b);
	}
}
