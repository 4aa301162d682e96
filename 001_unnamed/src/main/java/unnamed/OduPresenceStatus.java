/*
 * Defines four ODU presence states on LookupEnum, each with a name, a description, an icon and a
 * code from 0 to 3. fromIndex maps a code back to its constant through LookupEnum.fromCode, using
 * a lazily cached class object. getName returns the description, not the name given to the
 * superclass.
 */
package unnamed;

public final class OduPresenceStatus extends LookupEnum implements StatusItem {

    public static final OduPresenceStatus ODU_MISSING = new OduPresenceStatus("ODU Missing", "No Outdoor Unit (ODU) detected", Icons.WARNING, 0);
    public static final OduPresenceStatus CHECKING_ODU = new OduPresenceStatus("Checking ODU ...", "Checking the Outdoor Unit (ODU)", Icons.PROGRESS, 1);
    public static final OduPresenceStatus OK = new OduPresenceStatus("OK", "Plug-in and Outdoor Unit (ODU) ready", Icons.OK, 2);
    public static final OduPresenceStatus WAITING_ODU = new OduPresenceStatus("Waiting for ODU ...", "Waiting for the Outdoor Unit (ODU)", Icons.PROGRESS, 3);
    private final String description;
    public static Class cachedClass;

    private OduPresenceStatus(String name, String description, IconFactory factory, int ordinal) {
        // Each constant builds its icon once, while the class initializes.
        super(name, ordinal, factory.createIcon());
        Preconditions.requireNonNull((Object) description);
        this.description = description;
    }

    public final String getName() {
        return description;
    }


    public static OduPresenceStatus fromIndex(int i) {
        // The class object is looked up on first use and then reused; an unknown code gives
        // whatever fromCode returns.
        return (OduPresenceStatus) LookupEnum.fromCode(cachedClass == null ? (cachedClass = loadClass("unnamed.OduPresenceStatus")) : cachedClass, i);
    }


    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException exception) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exception);
        }
    }
}
