/*
 * Pairs an icon with a display name. getName and toString both return the label, so the name
 * appears wherever the object is shown as text. The String constructor loads the icon through
 * Icons.load.
 */
package unnamed;

import javax.swing.Icon;

public final class NamedIcon implements NamedIcon2 {

    private final Icon icon;
    public final String label;

    public NamedIcon(String res, String label) {
        this.icon = Icons.load(this, res);
        this.label = label;
    }

    public NamedIcon(Icon icon, String label) {
        this.icon = icon;
        this.label = label;
    }

    public final Icon getIcon() {
        return icon;
    }

    public final String getName() {
        return label;
    }

    public final String toString() {
        return label;
    }
}
