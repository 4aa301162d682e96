/*
 * Defines a closed set of two statuses, incompatible and unavailable, each with a display name, an
 * icon resource and a description. The private constructor means these two constants are the only
 * instances, and getChildren lists both in that order.
 */
package unnamed;

public final class CircuitStatus extends NamedIconItem {

    public static final CircuitStatus
        INCOMPATIBLE = new CircuitStatus("Incompatible",
                                          "incompatible_circuit_type.gif",
                                          "This module is incompatible with the bus configuration.");

    public static final CircuitStatus UNAVAILABLE = new CircuitStatus("Unavailable",
                                                                    AppIcon.UNAVAILABLE.fileName, "This module is not available for circuit configuration because plug-ins are missing, not the expected type, or not ready.");

    private  CircuitStatus (final String name,
                          final String resourceName,
                          final String description) {
        super(name, resourceName, description);
    }

    /**
     * Builds a new array on each call, so callers may change it without affecting the constants.
     */
    public final NamedIconItem[] getChildren () {
        return (new NamedIconItem[] {
                                        INCOMPATIBLE,
                                        UNAVAILABLE
                                    }
        );
    }

}
