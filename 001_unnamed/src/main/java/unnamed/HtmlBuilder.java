/*
 * Builds small HTML documents, mostly tables, as strings. Instance methods append tags to one
 * shared buffer and leave pairing and order to the caller: beginHtml, beginTable, rows of cells,
 * endTable, endHtml, then getHtml. Static methods return standalone fragments such as cells,
 * styled text, images and breaks, which callers pass to addRow or addCells or place inside cells.
 * The cell helpers all funnel into spannedCell, which sets a sans-serif font size, no wrapping and
 * vertical centring.
 */
package unnamed;

import java.awt.Color;

import javax.swing.ImageIcon;

public class HtmlBuilder {

    /**
     * The builder can be reused after clear; nothing checks that tags are balanced.
     */
    private StringBuffer html = new StringBuffer();

    public final String getHtml() {
        return html.toString();
    }

    public final void clear() {
        // Empties the buffer in place so the same builder can assemble another document.
        html.delete(0, html.length());
    }

    public final void beginHtml() {
        html.append("<html><body>");
    }

    public final void endHtml() {
        html.append("</body></html>");
    }

    public final void beginTable() {
        beginTableWith(
            "align =\"left\" cellpadding=\"0\" cellspacing=\"0\"");
    }

    public final void beginTableWith(String attrs) {
        html.append("<table " + attrs + ">");
    }

    public final void endTable() {
        html.append("</table>");
    }

    public final void beginRow() {
        beginRowWithColor(null);
    }

    public final void beginRowWithColor(Color color) {
        if (color != null) {
            // Drops the alpha byte and pads to six hex digits; new Color(255, 0, 0) has getRGB
            // 0xFFFF0000, which is masked to 0xFF0000 and written as ff0000.
            String code = String.format("%06x", color.getRGB() & 0xFFFFFF);
            html.append("<tr bgcolor=\"#" + code + "\">");
        } else {
            html.append("<tr>");
        }
    }

    public final void endRow() {
        html.append("</tr>");
    }

    public final void beginCell() {
        html.append("<td>");
    }

    public final void endCell() {
        html.append("</td>");
    }

    public final void addRow(String[] cells) {
        // Wraps prebuilt cell strings in a left-aligned row; each string must already contain its
        // own td tags.
        html.append("<tr align=\"left\">");
        for (int n = 0; n < cells.length; n++) {
            // Null cells are caught only with assertions enabled; the cell helpers return an empty
            // string for a null value, which adds nothing here.
            assert cells[n] != null;
            html.append(cells[n]);
        }
        html.append("</tr>");
    }

    public final void addCells(String[] cells) {
        for (int n = 0; n < cells.length; n++) {
            assert cells[n] != null;
            html.append(cells[n]);
        }
    }

    public static String emptyCellWithWidth(int width) {
        StringBuffer retval = new StringBuffer("<td align=\"left\" width=\"");
        retval.append(width);
        retval.append("\"></td>");
        return retval.toString();
    }

    public static String emptyCell() {
        return "<td></td>";
    }

    public static String plainCell(String value) {
        // Size 3 is the font size used by the plain and width-only helpers.
        return styledCell(value, false, 3);
    }

    public static String cellWithWidth(String value, String width) {
        return cellWithWidthAndStyle(value, false, 3, width);
    }

    public static String cellWithSize(String value, int size) {
        return styledCell(value, false, size);
    }

    public static String cellWithWidthAndStyle(String value, boolean bold,
        int size, String width) {
        return spannedCell(value, bold, size, width, 1);
    }

    public static String spannedCell(String value, boolean bold,
        int size, String width, int extent) {

        // A null value yields no cell at all, so the row gets one column fewer rather than an
        // empty cell.
        if (value == null) {
            return "";
        } else {
            StringBuffer retVal = new StringBuffer();
            retVal.append("<td");
            retVal.append(" colspan=\"");
            // extent is always written as colspan, even when it is 1.
            retVal.append(extent);
            retVal.append("\"");
            if (width != null) {
                retVal.append(" width=\"");
                retVal.append(width);
                retVal.append("\"");
            }
            retVal.append(" nowrap=\"nowrap\"");
            retVal.append(" valign=\"middle\">");
            retVal.append("<font face=\"sans-serif\" size=\"");
            retVal.append(size);
            retVal.append("\">");

            // Bold wraps only the value, inside the font element.
            if (bold) {
                retVal.append("<b>");
                retVal.append(value);
                retVal.append("</b>");
            } else {
                retVal.append(value);
            }

            retVal.append("</font>");
            retVal.append("</td>");
            return retVal.toString();
        }
    }

    public static String styledCell(String value, boolean bold, int size) {
        return cellWithWidthAndStyle(value, bold, size, null);
    }
    
    public static String paragraphStart() {
    	return "<p>";
    }
    
    public static String paragraphEnd() {
    	return "</p>";
    }

    public static String styledText(String value, boolean bold,
        boolean underline, int size) {
        if (value == null) {
            return "";
        } else {
            StringBuffer retVal = new StringBuffer();
            retVal.append("<font face=\"sans-serif\" size=\"");
            retVal.append(size);
            retVal.append("\">");
            // Tags open bold then underline and close in reverse order so they nest properly.
            if (bold) {
                retVal.append("<b>");
            }
            if (underline) {
                retVal.append("<u>");
            }
            retVal.append(value);
            if (underline) {
                retVal.append("</u>");
            }
            if (bold) {
                retVal.append("</b>");
            }
            retVal.append("</font>");
            return retVal.toString();
        }
    }

    public static String imageFromIcon(ImageIcon icon) {
        // The icon's description becomes the image source, so it must be a location the HTML
        // renderer can load.
        return imageTag(icon.getDescription());
    }

    public static String imageTag(String imageName) {
        StringBuffer retVal = new StringBuffer();
        retVal.append("<img src=\"");
        retVal.append(imageName);
        retVal.append("\" align=\"bottom\">");
        return retVal.toString();
    }

    public static String lineBreak() {
        return "<br>";
    }
}
