package unnamed;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JComponent;

/**
 * Forwards multiple different tooltip values to a single component.
 */

public final class TooltipBuilder {
    private final JComponent component;
    /**
     * Sorted by key, so the tooltip lines follow key order. All keys must be mutually comparable.
     */
    private final SortedMap tooltipEntries = new TreeMap();

    public TooltipBuilder(final JComponent component) {
        this.component = component;
    }

    /**
     * Set (or clear) tooltip entry keyed by the given value.
     *
     * @param key   value that can be used to sort tooltip entries.
     * @param value tooltip text
     */
    public final void putEntry(final Comparable key, final String value) {
        if (value == null) {
            tooltipEntries.remove(key);
        } else {
            tooltipEntries.put(key, value);
        }

        updateTooltip();
    }

    /**
     * Entries are joined with <br> into one HTML tooltip. With no entries left, the tooltip is
     * removed by setting it to null.
     */
    private void updateTooltip() {
        final StringBuffer result = new StringBuffer();

        for (Iterator i = tooltipEntries.values().iterator(); i.hasNext();) {
            if (result.length() != 0) {
                result.append("<br>");
            }

            result.append(String.valueOf(i.next()));
        }

        if (result.length() == 0) component.setToolTipText(null);
        else {
            result.insert(0, "<html>");
            result.append("</html>");

            component.setToolTipText(result.toString());
        }
    }
}
