/*
 * Defines four SNTP status values as LookupEnum instances, each with a display name, an ordinal
 * and an icon, plus a shared EnumType named for this class.
 */
package unnamed;

import javax.swing.Icon;

public class SntpStatus extends LookupEnum {

    public static final EnumType statusType;

    static {
        statusType = new EnumType("SNTP Status", SntpStatus.class);
    }

    private SntpStatus(String name, int ordinal, Icon icon,
                       boolean defaultable) {
        super(name, ordinal, icon);
    }

    // the instances are not kept in fields here
    static {
        // The first static block runs before this one, so statusType already exists when these
        // instances are built.
        new SntpStatus("Inactive", 0, Icons.sntpInactiveIcon.getIcon(),
                       false);

        new SntpStatus("Updating from time server...", 1, Icons.sntpUpdatingIcon.getIcon(),
                       true);

        new SntpStatus("Time updated from time server", 2, Icons.sntpUpdatedIcon.getIcon(),
                       true);

        new SntpStatus("Failed to contact time server", 3, Icons.sntpFailedIcon.getIcon(),
                       false);
    }
}
