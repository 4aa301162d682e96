/*
 * Draws a label over a progress bar made of moving diagonal stripes. The filled share of the inset
 * area uses a mostly opaque copy of the theme's primary colour, the rest a faint copy, each
 * clipped and outlined. The stripe phase comes from the clock divided by speed, so each repaint
 * shifts the stripes. setValue stores the value and repaints.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JLabel;

public final class ProgressMeter extends JLabel {
    public int minimum = 0;
    public int maximum = 100;
    private int value = 0;
    private int speed;
    private final Color primaryColor = UiTheme.getColor("PrimaryTwo");
    private final Color highlightColor;
    private final Color shadowColor;

    public ProgressMeter(int speed) {
        // Alpha 225 for the filled part, 56 for the remainder.
        this.highlightColor = new Color(this.primaryColor.getRed(), this.primaryColor.getGreen(), this.primaryColor.getBlue(), 225);
        this.shadowColor = new Color(this.primaryColor.getRed(), this.primaryColor.getGreen(), this.primaryColor.getBlue(), 56);
        this.speed = speed;
        // 0 is SwingConstants.CENTER.
        this.setHorizontalAlignment(0);
        this.setFont(UiTheme.getThemeFont());
    }

    public final void paint(Graphics graphics) {
        // With minimum equal to maximum the bounds would divide by zero, so only the label text is
        // painted.
        if (this.minimum != this.maximum) {
            Graphics filledGraphics = graphics.create();
            this.drawStripes(filledGraphics, this.getFilledBounds(), this.highlightColor);
            filledGraphics.dispose();
            Graphics remainingGraphics = graphics.create();
            this.drawStripes(remainingGraphics, this.getRemainingBounds(), this.shadowColor);
            remainingGraphics.dispose();
        }

        super.paint(graphics);
    }

    // Fills the bounds with diagonal stripes that move with the current time
    private void drawStripes(Graphics graphics, Rectangle bounds, Color color) {
        int bottom = bounds.y + bounds.height;
        // speed must be non-zero. Example: speed 50 at 10000 ms gives 200; with x 4 and height 12,
        // (200 - 4) % 12 = 4.
        int offset = (int)((System.currentTimeMillis() / (long)this.speed - bounds.x) % bounds.height);
        int slant = bounds.height * 3 / 4;
        graphics.setClip(bounds.x, bounds.y, bounds.width, bounds.height);
        graphics.setColor(color);

        // Starting two heights left of the bounds covers the left edge despite the slant; each
        // parallelogram is one height wide, shifted by three quarters of a height, and the clip
        // hides overflow.
        for(int stripeX = bounds.x + offset - bounds.height * 2; stripeX < bounds.x + bounds.width; stripeX += bounds.height) {
            graphics.fillPolygon(new int[]{stripeX, stripeX + bounds.height, stripeX + bounds.height + slant, stripeX + slant}, new int[]{bottom, bounds.y, bounds.y, bottom}, 4);
        }

        graphics.setColor(UiTheme.getColor("SecondaryThree"));
        graphics.drawRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);
    }

    private Rectangle getFilledBounds() {
        Dimension size = this.getSize();
        int width = size.width - 8;
        int height = size.height - 8;
        // A 4-pixel inset on each side. Example: width 108 gives 100; value 30 in 0..100 gives 30
        // filled pixels. The value is not clamped to the range.
        return new Rectangle(4, 4, width * (this.value - this.minimum) / (this.maximum - this.minimum), height);
    }

    private Rectangle getRemainingBounds() {
        Dimension size = this.getSize();
        int width = size.width - 8;
        int height = size.height - 8;
        int filledWidth = width * (this.value - this.minimum) / (this.maximum - this.minimum);
        // Starts where the filled part ends, so the two rectangles share an edge and together span
        // the inset width.
        return new Rectangle(4 + filledWidth, 4, width - filledWidth, height);
    }

    public final void setValue(int value) {
        this.value = value;
        this.repaint();
    }
}
