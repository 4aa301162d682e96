/*
 * A single shared status item for an unknown state, with fixed short and long names and a warning
 * icon created once in the private constructor.
 */
package unnamed;

import javax.swing.Icon;

public final class UnknownStatus implements StatusItem {

    public static UnknownStatus INSTANCE = new UnknownStatus();
    public final Icon icon;

    private UnknownStatus() {
        icon = Icons.WARNING.getIcon(this);
    }

    public final String getShortName() {
        return "Unknown";
    }

    public final String getName() {
        return "Unknown Status";
    }

    public final Icon getIcon() {
        return icon;
    }
}
