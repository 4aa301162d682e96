/*
 * Paints a Swing border as a rounded rectangle in three passes. It fills the bounds with the
 * parent's background when the component is opaque, fills the rounded shape with the component
 * background and then each overlay paint, and finally draws a thin outline. Insets equal the
 * thickness on every side, and the corner arcs scale with it.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.border.AbstractBorder;

public final class RoundedBorder extends AbstractBorder {
    private int thickness;
    private Stroke stroke = new BasicStroke(0.5f);
    /**
     * Paints filled over the background inside the rounded shape, in list order.
     */
    private List overlays = new ArrayList();
    /**
     * When null, the outline uses the component's foreground colour.
     */
    public Color lineColor;

    public RoundedBorder(int thickness) {
        this.thickness = thickness;
    }

    public final Insets getBorderInsets(Component c) {
        return new Insets(thickness, thickness, thickness, thickness);
    }

    public final void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // For thickness 2, both arc dimensions are 10 pixels.
        int arc = 5 * thickness;
        int arcHeight = 5 * thickness;

        // Working on a copy keeps the antialiasing, paint and stroke changes off the caller's
        // Graphics; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // The order matters: the parent fill shows in the corners outside the rounded shape, the
        // interior covers the rest, and the outline goes on top.
        fillParentBackground(c, g2, x, y, width, height);

        fillInterior(c, g2, x, y, width, height, arc, arcHeight);

        drawOutline(g2, c, x, y, width, height, arc, arcHeight);

        g2.dispose();
    }

    private void drawOutline(Graphics2D g2, Component c, int x, int y, int width, int height, int arc, int arcHeight) {
        g2.setColor(lineColor == null ? c.getForeground() : lineColor);
        g2.setStroke(stroke);
        // Width and height are reduced by one so the outline stays inside the painted area.
        g2.drawRoundRect(x, y, width - 1, height - 1, arc, arcHeight);
    }

    private void fillInterior(Component c, Graphics2D g2, int x, int y, int width, int height, int arc, int arcHeight) {
        g2.setPaint(c.getBackground());
        g2.fillRoundRect(x, y, width, height, arc, arcHeight);

        Paint paint;
        // The fill sits in the loop's update clause, so it runs once after each overlay's paint is
        // set.
        for (Iterator i = overlays.iterator(); i.hasNext(); g2.fillRoundRect(x, y, width, height, arc, arcHeight)) {
            paint = (Paint) i.next();
            g2.setPaint(paint);
        }
    }

    private static void fillParentBackground(Component c, Graphics2D g2, int x, int y, int width, int height) {
        if (c.isOpaque()) {
            // An opaque component must have a parent here, because its background is read without
            // a null check.
            Component parent = c.getParent();
            g2.setColor(parent.getBackground());
            g2.fillRect(x, y, width, height);
        }
    }
}
