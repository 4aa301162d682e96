package unnamed;

/**
 * Fixed set of status values; the ordinals 0 to 3 are the codes fromIndex looks up.
 */
public final class Bf extends LookupEnum implements StatusItem {

    public static final Bf ODU_MISSING = new Bf("ODU Missing", "No Outdoor Unit (ODU) detected", Icons.WARNING, 0);
    public static final Bf CHECKING_ODU = new Bf("Checking ODU ...", "Checking the Outdoor Unit (ODU)", Icons.PROGRESS, 1);
    public static final Bf OK = new Bf("OK", "Plug-in and Outdoor Unit (ODU) ready", Icons.OK, 2);
    public static final Bf WAITING_ODU = new Bf("Waiting for ODU ...", "Waiting for the Outdoor Unit (ODU)", Icons.PROGRESS, 3);
    private final String description;
    public static Class cachedClass;

    private Bf(String name, String description, IconFactory factory, int ordinal) {
        super(name, ordinal, factory.createIcon());
        Preconditions.requireNonNull((Object) description);
        this.description = description;
    }

    /**
     * Returns the long description, not the short name given to the superclass.
     */
    public final String getName() {
        return description;
    }


    /**
     * The class object is looked up on the first call and cached in cachedClass.
     */
    public static Bf fromIndex(int i) {
        return (Bf) LookupEnum.fromCode(cachedClass == null ? (cachedClass = loadClass("unnamed.Bf")) : cachedClass, i);
    }


    /**
     * Rethrows the checked exception as an Error, so callers in static initialisers need no throws
     * clause.
     */
    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException exception) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exception);
        }
    }
}
