/*
 * Paints a time-axis ruler over a list of entries, each read as a Port carrying a tick date.
 * paintRuler does nothing until the view model reports ready. It then draws an optional header of
 * two small value labels with marks at the start of the data, and a vertical line at each visible
 * entry whose date matches the chosen tick rule or its secondary rule. The rule is picked by
 * walking from the default rule to coarser ones until ticks would be at least 50 pixels apart.
 * setScale must be called before painting, and setLabelFormatter as well when showLabel is true.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class DateAxisRenderer
    implements RangePainter {

    /**
     * Translucent black in ARGB form; alpha rises from tick marks to labels to header text.
     */
    private static final Color tickColor = new Color(0x40000000, true);
    private static final Color labelColor = new Color(0x60000000, true);
    private static final Color headerColor = new Color(0x80000000, true);

    private final TickRule defaultRule;
    private final boolean showSecondaryLabels;
    /**
     * Pixels added to the start of the data before tick labels may be drawn.
     */
    private int labelOffset;

    public boolean showLabel;
    private LabelFormatter labelFormatter;
    private int labelHeight;
    private int halfLabelHeight;
    private int labelWidth;

    public List entries;
    private double position;
    private ViewModel scale;

    public DateAxisRenderer(TickRule defaultRule,
                            boolean showSecondaryLabels, int labelOffset) {
        this.defaultRule = defaultRule;
        this.showSecondaryLabels = showSecondaryLabels;
        this.labelOffset = labelOffset;
    }

    public void paintRuler(Graphics2D g, Dimension context) {
        if (!scale.isReady()) {
            return;
        }
        paintHeader(g, context);
        paintTicks(g, context);
    }

    public void paintOverlay(Graphics2D g, Dimension context) {
        // not used
    }

    public void paintCursor(Graphics2D g, Dimension context) {
        // not used
    }

    private void paintTicks(Graphics2D g, Dimension context) {
        if (entries == null) {
            return;
        }

        Rectangle clip = g.getClipBounds();
        // Widens the visible index range by one entry on the left and two on the right so ticks
        // and labels straddling the clip edge are still drawn; a clip mapping to indices 10
        // through 20 gives 9 through 22, capped at the last entry.
        int startIndex = Math.max(0, scale.indexAt(clip.x) - 1);
        int endIndex = Math.min(entries.size() - 1,
            scale.indexAt(clip.x + clip.width) + 2);
        // This happens when the list is empty (endIndex is then -1) or the clip lies past the
        // entries.
        if (startIndex > endIndex) {
            return;
        }

        g.setFont(UiTheme.getPlainFont());
        // Primary labels sit on the first text baseline, and secondary labels one line height
        // below.
        int y1 = g.getFontMetrics().getAscent();
        int y2 = g.getFontMetrics().getHeight();

        TickRule primaryRule =
            findRuleForSpacing(endIndex - startIndex);
        TickRule secondaryRule = primaryRule.getSecondary();
        // One Calendar is reused for every entry by resetting its time.
        Calendar date = calendarAt(0);
        for (int n = startIndex; n <= endIndex; n++) {
            date.setTime(dateAt(n));
            if (primaryRule.matches(date) ||
                secondaryRule != null && secondaryRule.matches(date)) {
                int x = scale.toPixel((float) n);
                // When both rules match the same date, the line takes the secondary rule's colour.
                if (secondaryRule != null && secondaryRule.matches(date)) {
                    g.setColor(secondaryRule.getColor());
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
                    g.drawLine(x, 0, x, context.height);
                } else {
                    g.setColor(primaryRule.getColor());
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
                    g.drawLine(x, 0, x, context.height);
                }

                // Paint tick labels...
                int xStart =
                    Math.max(0, scale.toPixel(0.0F)) + labelOffset;
                // Labels are drawn only for ticks at least labelOffset pixels right of the data
                // start, which is clamped to the left edge.
                if (showSecondaryLabels && x >= xStart) {
                    g.setColor(labelColor);
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_DEFAULT);

                    if (primaryRule.matches(date)) {
                        g.drawString(primaryRule.format(date), x + 2, y1);
                    }
                    if (secondaryRule != null && secondaryRule.matches(date)) {
                        g.drawString(secondaryRule.format(date),
                            x + 2, y1 + y2);
                    }
                }
            }
        }
        // Restores the default hint, since the loop may leave antialiasing off after the last
        // line.
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_DEFAULT);
    }

    // Walks to coarser rules until ticks are at least 50 pixels apart.
    private TickRule findRuleForSpacing(int numTicks) {
        // Fewer than two entries give no time step to measure; this check also keeps calendarAt(1)
        // in ticksPerStep in range.
        if (entries.size() < 2) {
            return defaultRule;
        }

        TickRule retval = defaultRule;
        for (; ; ) {
            int space = pixelSpacing(retval);
            if (space >= 50) {
                break;
            } else if (retval.getCoarser() == null) {
                break;
            }
            retval = retval.getCoarser();
        }

        return retval;
    }

    private int pixelSpacing(TickRule rule) {
        int relSpacing = ticksPerStep(rule);
        if (relSpacing == Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        // Entries per step times the scale factor; 24 entries at a scale of 3.0 gives 72, which
        // passes the 50-pixel test.
        return Math.round(relSpacing * scale.getScale());
    }

    private int ticksPerStep(TickRule rule) {
        // The step is measured between the first two entries only, so the entries are taken as
        // evenly spaced; entries one hour apart give 3,600,000 ms, and a rule spacing of
        // 86,400,000 then yields 24.
        long unit = calendarAt(1).getTimeInMillis() -
            calendarAt(0).getTimeInMillis();
        return (int) (rule.getSpacing() / unit);
    }

    private Calendar calendarAt(int n) {
        Port port = (Port) entries.get(n);
        return port.tick.toCalendar();
    }

    private Date dateAt(int i) {
        Port port = (Port) entries.get(i);
        return port.tick.date;
    }

    private void paintHeader(Graphics2D g, Dimension context) {
        if (!showLabel) {
            return;
        }

        g.setFont(UiTheme.getPlainFont());
        // Header marks scale with the font: an ascent of 12 gives labelHeight round(7.8) = 8,
        // halfLabelHeight 4 and labelWidth 8.
        labelHeight = Math.round(g.getFontMetrics().
            getAscent() * 0.65f);
        halfLabelHeight = labelHeight / 2;
        labelWidth = halfLabelHeight + 4;

        // The top label needs at least two label heights (16 pixels in that example), and the
        // bottom label three (24).
        if (context.height < labelHeight * 2) {
            return;
        }
        paintTopLabel(g);

        if (context.height < labelHeight * 3) {
            return;
        }
        paintBottomLabel(context, g);
    }

    private void paintTopLabel(Graphics2D g) {
        g.setColor(headerColor);
        int startX = Math.max(0, scale.toPixel(0.0F));
        int y = labelHeight + 1;
        // The top label shows the current position, while the bottom label always shows the
        // formatted value 0.0.
        g.drawString(labelFormatter.format(position), startX + labelWidth, y);
        g.setColor(tickColor);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
        // The mark is a diagonal down to the label's middle, then a flat stroke; with labelHeight
        // 8, y is 9 and y0 is 5, so the diagonal runs from y 1 to 5 and the flat part from
        // startX+5 to startX+6.
        int y0 = y - labelHeight + halfLabelHeight;
        g.drawLine(startX, y - labelHeight,
            startX + halfLabelHeight, y0);

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_OFF);
        g.drawLine(startX + halfLabelHeight + 1, y0,
            startX + labelWidth - 2, y0);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_DEFAULT);
    }

    private void paintBottomLabel(Dimension context, Graphics2D g) {
        g.setColor(headerColor);
        int startX = Math.max(0, scale.toPixel(0.0F));
        int y = context.height - 2;
        g.drawString(labelFormatter.format(0.0), startX + labelWidth, y);
        g.setColor(tickColor);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
        // Mirrors the top mark: the diagonal rises from two pixels above the bottom edge to half a
        // label height above that.
        int y0 = y - halfLabelHeight;
        g.drawLine(startX, y,
            startX + halfLabelHeight, y0);

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_OFF);
        g.drawLine(startX + halfLabelHeight + 1, y0,
            startX + labelWidth - 2, y0);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_DEFAULT);
    }

    public void setScale(ViewModel scale) {
        this.scale = scale;
    }

    public void setPosition(double position) {
        this.position = position;
    }

    public double getPosition() {
        return 0;
    }

    public Tooltip getTooltip(Dimension context) {
        return null;
    }

    public void setDepth(int depth) {

    }

    public void setLabelFormatter(LabelFormatter formatter) {
        this.labelFormatter = formatter;
    }
}
