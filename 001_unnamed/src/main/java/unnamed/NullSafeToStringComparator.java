package unnamed;

import java.util.Comparator;

/**
 * Compares toString() representations of a pair of Objects.
 */
public final class NullSafeToStringComparator implements Comparator {
    /**
     * A null sorts before any non-null value, and two nulls are equal. Other values are ordered by
     * their toString() text.
     */
    public final int compare(Object a, Object b) {
        if (a == null && b == null) return 0;
        if (a == null) return -1;
        if (b == null) return 1;

        return a.toString().compareTo(b.toString());
    }
}
