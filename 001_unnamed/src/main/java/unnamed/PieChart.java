/*
 * Draws a pie chart on a Swing panel from slices kept in ascending key order, each slice taking an
 * angle proportional to its value over a total fixed at construction. addSlice and removeSlice
 * change the map and ask for a repaint, and paint then walks the slices, turns cumulative values
 * into angles and draws each filled arc with light gray borders and radii.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JPanel;

public final class PieChart {

    /**
     * The map of slices of the chart.
     */
    private final Map slices = new TreeMap();

    public final JPanel chartPanel = new PieChartPanel();
    
    /**
     * Denominator for every angle: a slice's share of 360 degrees is its value divided by this
     * total, whether or not the slice values add up to it.
     */
    private final int totalValue;
    
    /**
     * Constructs a pie chart instance.
     * @param totalValue The total value of the chart slices.
     */
    public PieChart(int totalValue) {
    	this.totalValue = totalValue;
        chartPanel.setPreferredSize(new Dimension(100, 100));
    }
    
    /**
     * Adds a slice with the specified key, color and value.
     */
    public final void addSlice(int key, Color color, int value) {
    	// Putting an existing key replaces that slice, and the key decides where it is drawn.
    	slices.put(new Integer(key), new Slice(color, value));
    	chartPanel.repaint();
    }
    
    /**
     * Removes the {@link PieChart} slice with
     * the specified key.
     */
    public final void removeSlice(int key) {
        slices.remove(new Integer(key));
        chartPanel.repaint();
    }
    
    /**
     * The {@link PieChart.PieChartPanel} class is the flat container
     * of the pie chart.
     */
    private final class PieChartPanel extends JPanel {
        
	    public final void paint(Graphics g) {
	        super.paint(g);
	        ((Graphics2D)g).setRenderingHint(
	            RenderingHints.KEY_ANTIALIASING,
	            RenderingHints.VALUE_ANTIALIAS_ON);
	        ((Graphics2D)g).setStroke(new BasicStroke(2.0f));
	        Dimension size = getSize();
	        // The chart is a circle 15/16 the size of the shorter side, centered: on a 160 by 100
	        // panel the side is 93 and the square starts at (33, 3).
	        int side = Math.min(size.width, size.height);
	        side *= 15;
	        side /= 16;
	        Rectangle bound = new Rectangle(
	                (size.width - side) / 2,
	                (size.height - side) / 2,
	                side,
	                side);
	        
	        // Draw each slice
	        int sumValue = 0;
	        int lastAngle = 0;
	        Iterator siterator = slices.values().iterator(); 
	        while (siterator.hasNext()) {
	        	Slice slice = (Slice)siterator.next();
	            // Angles come from the cumulative sum rather than each value alone, so rounding
	            // errors do not pile up: with a total of 7 and two slices of 1 the ends fall at 51
	            // and 103 degrees, giving arcs of 51 and 52.
	            int alpha = Math.round(
	                    ((sumValue + slice.value) * 360f) / totalValue);
	            int arc = alpha - lastAngle;
	            // Adding 90 starts the first slice at twelve o'clock, since arc angles count
	            // counterclockwise from three o'clock; once the cumulative angle passes 360 the
	            // integer division yields 1 or more and later slices go into a smaller inset
	            // ellipse.
	            drawSlice(g, slice.color, sliceBounds(bound, (alpha - 1) / 360), lastAngle + 90, arc);
	            sumValue += slice.value;
	            lastAngle = alpha;
	        }
	        
	        ((Graphics2D)g).setRenderingHint(
	            RenderingHints.KEY_ANTIALIASING,
	            RenderingHints.VALUE_ANTIALIAS_DEFAULT);
	        ((Graphics2D)g).setStroke(new BasicStroke());
	        
	    }
	    
	    private Rectangle sliceBounds(Rectangle bound, int overriddeness) {
	    	// Each level shrinks the rectangle by a tenth of its size and shifts it by half that,
	    	// keeping it centered.
	    	int overrideX = (bound.width / 10) * overriddeness;
	    	int overrideY = (bound.height / 10) * overriddeness;
	        return new Rectangle(
	                bound.x + overrideX / 2,
	                bound.y + overrideY / 2,
	                bound.width - overrideX,
	                bound.height - overrideY);
	    }
	    
	    private void drawSlice(Graphics g, Color color, Rectangle bound, int start, int arc) {
	        Point p0 = new Point(), 
	          	  pc = addPoints(p0, bound.getLocation());
	        g.setColor(color);
	        // Fill the slice with its color
	        g.fillArc(pc.x, pc.y, bound.width, bound.height, start, arc);
	        g.setColor(Color.LIGHT_GRAY);
	        // Draw the borders of the area
	        g.drawArc(pc.x, pc.y, bound.width, bound.height, start, arc);
	        Point pe = addPoints(p0, pointOnArc(bound, start));
	        g.drawLine(pc.x + bound.width / 2, pc.y + bound.height / 2, pe.x, pe.y);
	        pe = addPoints(p0, pointOnArc(bound, start + arc));
	        g.drawLine(pc.x + bound.width / 2, pc.y + bound.height / 2, pe.x, pe.y);
	    }
	    
	    private Point pointOnArc(Rectangle bound, int alpha) {
	        double a = bound.getWidth() / 2;
	        double b = bound.getHeight() / 2;
	        // Degrees become radians; y subtracts the sine because screen y grows downward, so 90
	        // degrees maps to the top middle of the bounds.
	        double t = Math.PI * alpha / 180;
	        return new Point(
	                bound.x + (int)(a * (1 + Math.cos(t))),
	                bound.y + (int)(b * (1 - Math.sin(t))));
	    }
	    
	    private Point addPoints(Point p0, Point p1) {
	        return new Point(p0.x + p1.x, p0.y + p1.y);
	    }

    }
    
	/**
	 * A slice of the chart.
	 */
	private static final class Slice {
		
		public Color color;
		
		public int value;
		
		Slice(Color color, int value) {
			this.color = color;
			this.value = value;
		}
	}
}
