/*
 * Builds an HTML fragment with one cell that holds the embedded icon image, resolved for the given
 * object.
 */
package unnamed;

public final class IconHtml {
    
    public static String iconHtml(Object obj) {
        HtmlBuilder builder = new HtmlBuilder();
        builder.beginHtml();
        builder.addCells(new String[] {
            HtmlBuilder.imageFromIcon(Icons.EMBEDDED.getIcon(obj))
        });
        builder.endHtml();
        return builder.getHtml();
    }
}
