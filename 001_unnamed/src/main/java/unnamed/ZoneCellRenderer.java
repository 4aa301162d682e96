/*
 * List renderer that shows a TimeZone by its ID, such as "GMT+5:30" for the chooser's offset-only
 * zones, and hands any other value to the default renderer unchanged.
 */
package unnamed;

import java.awt.Component;
import java.util.TimeZone;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public final class ZoneCellRenderer extends DefaultListCellRenderer
{






    public final Component getListCellRendererComponent(final JList list,
        Object value, final int index, final boolean isSelected,
        final boolean cellHasFocus)
    {
        if (value instanceof TimeZone)
        {
            value = ((TimeZone)value).getID();
        }
        return super.getListCellRendererComponent(list, value, index, isSelected,
            cellHasFocus);
    }

}
