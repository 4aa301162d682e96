package unnamed;

import javax.swing.Icon;

/**
 * Provides an icon together with its name.
 */
public interface NamedIcon2 extends NodeType {
    /**
     * Name paired with the icon returned by getIcon.
     */
    String getName();
    Icon getIcon();
}
