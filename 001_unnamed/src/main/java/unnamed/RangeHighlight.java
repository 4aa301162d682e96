/*
 * Paints a highlighted horizontal range as an overlay and notifies listeners when that range
 * changes. setRange stores a new range only when it differs from the current one by equals, then
 * calls each TabListener in registration order; resetRange sets the empty range. paintOverlay
 * converts the range ends to pixels through the view model and fills the band. It then draws a
 * two-pixel border with outward-pointing triangles at both ends. The other painter hooks do
 * nothing.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RangeHighlight
    implements RangePainter {

    private final List listeners = new ArrayList();
    private final Color fillColor;
    private final Color borderColor;
    /**
     * Starts as TabEvent.EMPTY rather than null, so setRange's equals call and paintOverlay's
     * isNonEmpty call work before any range is set.
     */
    public TabEvent range = TabEvent.EMPTY;
    public ViewModel scale;

    public RangeHighlight(Color fillColor, Color borderColor) {
        this.fillColor = fillColor;
        this.borderColor = borderColor;
    }

    public void setRange(TabEvent range) {
        if (!range.equals(this.range)) {
            this.range = range;
            notifyListeners();
        }
    }

    public void resetRange() {
        setRange(TabEvent.EMPTY);
    }

    public void setScale(ViewModel scale) {
        this.scale = scale;
    }

    public void setPosition(double offset) {
        // ignore
    }

    public double getPosition() {
        // not used
        return 0;
    }

    public void paintRuler(Graphics2D g, Dimension context) {
        // not used
    }

    public void paintCursor(Graphics2D g, Dimension context) {
        // not used
    }

    public void paintOverlay(Graphics2D g, Dimension context) {
        if (!scale.isReady() || !range.isNonEmpty()) {
            return;
        }

        int startX = scale.toPixel((float) range.start);
        int endX = scale.toPixel((float) range.end);

        if (fillColor != null) {
            g.setColor(fillColor);
            // Width is endX - startX, so a range whose end maps left of its start fills nothing.
            g.fillRect(startX, 0, endX - startX, context.height);
        }

        if (borderColor != null) {
            g.setColor(borderColor);
            g.setStroke(new BasicStroke(2));
            // Height minus one keeps the border's bottom edge inside the component.
            g.drawRect(startX, 0, endX - startX, context.height - 1);

            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
            // Triangle size is one thirtieth of the height, kept between 5 and 9 pixels; a height
            // of 240 gives 8, with half size round(5.33) = 5.
            int triSize = Math.min(9, Math.max(5, context.height / 30));
            int halfTriSize = Math.round(triSize * 0.666f);
            // A negative dr points the start triangle left and a positive one points the end
            // triangle right, away from the band.
            drawTriangle(g, startX, context.height /2, -triSize, halfTriSize);
            drawTriangle(g, endX, context.height /2, +triSize, halfTriSize);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_DEFAULT);

            // Restores a one-pixel stroke so later painting on this Graphics is not two pixels
            // wide.
            g.setStroke(new BasicStroke());
        }
    }

    private static void drawTriangle(Graphics2D g2,
                                     int x, int y, int dr, int dy) {
        // The top and bottom vertices sit at x, dy above and below y, and the tip lies dr pixels
        // to the side at y.
        g2.fill(new Polygon(new int[]{x, x + dr, x},
                            new int[]{y - dy, y, y + dy}, 3));

    }

    public void setDepth(int depth) {

    }

    public Tooltip getTooltip(Dimension context) {
        return null;
    }

    public void addListener(TabListener listener) {
        listeners.add(listener);
    }

    private void notifyListeners() {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            TabListener listener = (TabListener) it.next();
            listener.onRangeChanged(range);
        }
    }

    public void setLabelFormatter(LabelFormatter formatter) {

    }
}
