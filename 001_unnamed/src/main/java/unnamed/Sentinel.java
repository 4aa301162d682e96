package unnamed;

/**
 * A unique marker object, compared by reference.
 */
public interface Sentinel {
    /**
     * Has meaning only by identity; compare it with ==.
     */
    public static final Object startupValue = new Object();
}
