/*
 * Exposes an item's Color together with a LabelStyle used as its badge.
 */
package unnamed;

import java.awt.Color;

public interface ColoredItem
{

    public abstract Color getColor();

    public abstract LabelStyle getBadge();
}
