/*
 * Fixed set of seven link settings, each pairing a duplex code (1 half, 2 full) with a speed code
 * (1, 2, 3 for 10, 100, 1000 Mbps), plus AUTO with both codes 0. The constructor is private, so
 * these static fields are the only instances and can be compared by identity. forCodes maps a code
 * pair back to its instance.
 */
package unnamed;

/**
 * Duplex and speed settings for Ethernet port.
 */

public class EthernetPortDuplexSpeed {

    /**
     * Autonegotiated link.
     */
    public static final EthernetPortDuplexSpeed AUTO = new EthernetPortDuplexSpeed("Auto", 0, 0);

    /**
     * 10 Mbps, half-duplex.
     */
    public static final EthernetPortDuplexSpeed HALF_10 = new EthernetPortDuplexSpeed("10 Mbps - Half", 1, 1);

    /**
     * 10 Mbps, full-duplex.
     */
    public static final EthernetPortDuplexSpeed FULL_10 = new EthernetPortDuplexSpeed("10 Mbps - Full", 2, 1);

    /**
     * 100 Mbps, half-duplex.
     */
    public static final EthernetPortDuplexSpeed HALF_100 = new EthernetPortDuplexSpeed("100 Mbps - Half", 1, 2);

    /**
     * 100 Mbps, full-duplex.
     */
    public static final EthernetPortDuplexSpeed FULL_100 = new EthernetPortDuplexSpeed("100 Mbps - Full", 2, 2);

    /**
     * 1000 Mbps, half-duplex.
     */
    public static final EthernetPortDuplexSpeed HALF_1000 = new EthernetPortDuplexSpeed("1000 Mbps - Half", 1, 3);

    /**
     * 1000 Mbps, full-duplex.
     */
    public static final EthernetPortDuplexSpeed FULL_1000 = new EthernetPortDuplexSpeed("1000 Mbps - Full", 2, 3);

    /**
     * Text returned by toString, such as "100 Mbps - Full".
     */
    private final String description;
    /**
     * Duplex code: 0 auto, 1 half, 2 full.
     */
    public final int duplex;
    /**
     * Speed code: 0 auto, 1 for 10, 2 for 100, 3 for 1000 Mbps.
     */
    public final int speed;

    private EthernetPortDuplexSpeed(final String description, final int dps, final int speed) {
        assert description != null;
        this.description = description;
        duplex = dps;
        this.speed = speed;
    }

    /**
     * Returns a descriptive string for this value.
     */
    public String toString() {
        return description;
    }

    /**
     * Get an instance for the specified duplex and speed codes.
     */
    public static EthernetPortDuplexSpeed forCodes(final int duplex, final int speed) {
        // Zero in either code gives AUTO even if the other is valid, e.g. forCodes(2, 0).
        if (duplex == 0 || speed == 0)
            return EthernetPortDuplexSpeed.AUTO;
        switch (duplex) {
        case 1:
            switch (speed) {
            case 1:
                return EthernetPortDuplexSpeed.HALF_10;
            case 2:
                return EthernetPortDuplexSpeed.HALF_100;
            case 3:
                return EthernetPortDuplexSpeed.HALF_1000;
            }
            // A known duplex with an unknown speed, e.g. forCodes(1, 4), breaks out to the
            // exception that names the speed.
            break;
        case 2:
            switch (speed) {
            case 1:
                return EthernetPortDuplexSpeed.FULL_10;
            case 2:
                return EthernetPortDuplexSpeed.FULL_100;
            case 3:
                return EthernetPortDuplexSpeed.FULL_1000;
            }
            break;
        // An unknown duplex, e.g. 3, throws naming the duplex before the speed is checked.
        default:
            throw new IllegalArgumentException("'EthernetPortDuplexSpeed '" + duplex + "' not supported");
        }
        throw new IllegalArgumentException("'EthernetPortDuplexSpeed '" + speed + "' not supported");
    }
}
