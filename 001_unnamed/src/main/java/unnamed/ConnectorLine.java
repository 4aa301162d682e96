package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A line of a unit diagram overlay from one node to another, ending in an arrow head. Straight
 * arrows run between the facing edges of the nodes; bridges curve round the left side of two
 * stacked nodes, the upper one attached a third of the way down them and the lower one two thirds.
 * The line is shifted by offset, drawn in lineColor, and its head filled with fillColor (for a
 * hollow arrow the background). It places itself in the overlay through placeIn, and lays the
 * overlay out again when a node it joins moves or changes size.
 */
public final class ConnectorLine extends JComponent
{
	private static final int ARROW = 0;
	private static final int UPPER_BRIDGE = 1;
	private static final int LOWER_BRIDGE = 2;
	/**
	 * The head is 8 long and 4 wide on each side of the line; MARGIN, 10, keeps the head and the
	 * stroke inside the bounds.
	 */
	private static final int HEAD_LENGTH = 8;
	private static final int HEAD_WIDTH = 4;
	/**
	 * A bridge's control point sits 2 * BULGE = 32 pixels left of the leftmost node.
	 */
	private static final int BULGE = 16;
	private static final int MARGIN = HEAD_LENGTH + 2;

	private final ItemRenderer from;
	private final ItemRenderer to;
	private final Point offset;
	private final Color lineColor;
	private final Color fillColor;
	private final int shape;
	private GeneralPath path = null;
	private Polygon head = null;

	private ConnectorLine(int shape, ItemRenderer from, ItemRenderer to, Point offset, Color lineColor, Color fillColor,
			String tooltip)
	{
		Preconditions.checkAllNotNull(new Object[] { from, to, offset, lineColor, fillColor });
		this.shape = shape;
		this.from = from;
		this.to = to;
		// Copied, so later changes to the caller's Point do not move the line.
		this.offset = new Point(offset);
		this.lineColor = lineColor;
		this.fillColor = fillColor;
		setOpaque(false);
		setToolTipText(tooltip);
		// One listener serves both nodes: a move or resize of either lays the line out again.
		ComponentAdapter follower = new ComponentAdapter()
		{
			public void componentMoved(ComponentEvent e)
			{
				relayout();
			}

			public void componentResized(ComponentEvent e)
			{
				relayout();
			}
		};
		from.getComponent().addComponentListener(follower);
		to.getComponent().addComponentListener(follower);
	}

	public static ConnectorLine createArrow(ItemRenderer from, ItemRenderer to, Point offset, Color lineColor,
			Color fillColor, String tooltip)
	{
		return new ConnectorLine(ARROW, from, to, offset, lineColor, fillColor, tooltip);
	}

	/**
	 * The head is filled with the background and outlined in the line colour, so it looks hollow.
	 */
	public static ConnectorLine createHollowArrow(ItemRenderer from, ItemRenderer to, Point offset, Color lineColor,
			Color background, String tooltip)
	{
		return new ConnectorLine(ARROW, from, to, offset, lineColor, background, tooltip);
	}

	public static ConnectorLine createUpperBridge(ItemRenderer from, ItemRenderer to, Point offset, Color lineColor,
			Color fillColor, String tooltip)
	{
		return new ConnectorLine(UPPER_BRIDGE, from, to, offset, lineColor, fillColor, tooltip);
	}

	public static ConnectorLine createLowerBridge(ItemRenderer from, ItemRenderer to, Point offset, Color lineColor,
			Color fillColor, String tooltip)
	{
		return new ConnectorLine(LOWER_BRIDGE, from, to, offset, lineColor, fillColor, tooltip);
	}

	/**
	 * Works out the line from where the two nodes are shown in the overlay and takes the bounds
	 * that hold it. While a node is not in the same window, the line is empty.
	 */
	final void placeIn(Container overlay)
	{
		// Node bounds are converted into overlay coordinates, where the line is drawn.
		Rectangle a = boundsIn(from.getComponent(), overlay);
		Rectangle b = boundsIn(to.getComponent(), overlay);
		if (a == null || b == null)
		{
			path = null;
			head = null;
			// Zero bounds and a null path leave the line invisible and, through contains, unable
			// to take the mouse.
			setBounds(0, 0, 0, 0);
			return;
		}
		a.translate(offset.x, offset.y);
		b.translate(offset.x, offset.y);
		Point2D start;
		Point2D end;
		Point2D control;
		if (shape == ARROW)
		{
			Point2D ca = new Point2D.Double(a.getCenterX(), a.getCenterY());
			Point2D cb = new Point2D.Double(b.getCenterX(), b.getCenterY());
			// Straight lines start and end where the line between the centres crosses each node's
			// edge. Example: a 100x40 node centred at (50,20) and aimed at (250,20) gives a start
			// at (100,20).
			start = edgePoint(a, ca, cb);
			end = edgePoint(b, cb, ca);
			control = null;
		}
		else
		{
			// Both ends attach at their node's left edge. Example: a node at y=0 of height 60
			// attaches at y=20 for an upper bridge and y=40 for a lower one.
			double share = shape == UPPER_BRIDGE ? 1.0 / 3 : 2.0 / 3;
			start = new Point2D.Double(a.x, a.y + a.height * share);
			end = new Point2D.Double(b.x, b.y + b.height * share);
			// The control point is midway between the end heights, so the curve bows left around
			// the nodes.
			control = new Point2D.Double(Math.min(a.x, b.x) - 2 * BULGE, (start.getY() + end.getY()) / 2);
		}
		GeneralPath p = new GeneralPath();
		p.moveTo((float) start.getX(), (float) start.getY());
		// The head points along the last segment: from the control point for a curve, from the
		// start for a straight line.
		Point2D toward = control != null ? control : start;
		if (control != null)
			p.quadTo((float) control.getX(), (float) control.getY(), (float) end.getX(), (float) end.getY());
		else
			p.lineTo((float) end.getX(), (float) end.getY());
		Polygon h = arrowHead(toward, end);
		// The bounds cover the line and head, grown by MARGIN. Path and head are then shifted so
		// the bounds' corner is the origin, because painting and contains work in the component's
		// own coordinates.
		Rectangle r = p.getBounds().union(h.getBounds());
		r.grow(MARGIN, MARGIN);
		p.transform(AffineTransform.getTranslateInstance(-r.x, -r.y));
		h.translate(-r.x, -r.y);
		path = p;
		head = h;
		setBounds(r);
	}

	/**
	 * Only points on or near the line and its head belong to it, so the nodes below stay
	 * reachable.
	 */
	public boolean contains(int x, int y)
	{
		if (path == null)
			return false;
		// A band 6 pixels wide around the line is tested, so a thin line is still easy to point
		// at.
		return head.contains(x, y) || new BasicStroke(6f).createStrokedShape(path).contains(x, y);
	}

	protected void paintComponent(Graphics g)
	{
		if (path == null)
			return;
		// A copy of the graphics is changed and then disposed, so the caller's settings are left
		// as they were.
		Graphics2D g2 = (Graphics2D) g.create();
		try
		{
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setStroke(new BasicStroke(1.5f));
			g2.setColor(lineColor);
			g2.draw(path);
			// The head is filled first and then outlined, so a hollow head still shows its edge.
			g2.setColor(fillColor);
			g2.fillPolygon(head);
			g2.setColor(lineColor);
			g2.drawPolygon(head);
		}
		finally
		{
			g2.dispose();
		}
	}

	private void relayout()
	{
		Container overlay = getParent();
		// Before the line is added to an overlay there is nothing to lay out.
		if (overlay != null)
		{
			placeIn(overlay);
			// The whole overlay is repainted because the line's bounds may have moved away from
			// where it was last drawn.
			overlay.repaint();
		}
	}

	private static Rectangle boundsIn(Component c, Container overlay)
	{
		// A node with no parent, or in another window, has no position in the overlay; null marks
		// that.
		if (c.getParent() == null || SwingUtilities.getWindowAncestor(c) != SwingUtilities.getWindowAncestor(overlay))
			return null;
		return SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), overlay);
	}

	/**
	 * Where the ray from the centre of r toward target leaves r.
	 */
	private static Point2D edgePoint(Rectangle r, Point2D centre, Point2D target)
	{
		double dx = target.getX() - centre.getX();
		double dy = target.getY() - centre.getY();
		// Centres that coincide give the centre itself.
		if (dx == 0 && dy == 0)
			return centre;
		double sx = dx == 0 ? Double.POSITIVE_INFINITY : (r.width / 2.0) / Math.abs(dx);
		double sy = dy == 0 ? Double.POSITIVE_INFINITY : (r.height / 2.0) / Math.abs(dy);
		// s is capped at 1, so the point never goes past the target.
		double s = Math.min(1.0, Math.min(sx, sy));
		return new Point2D.Double(centre.getX() + dx * s, centre.getY() + dy * s);
	}

	private static Polygon arrowHead(Point2D from, Point2D tip)
	{
		double dx = tip.getX() - from.getX();
		double dy = tip.getY() - from.getY();
		double len = Math.sqrt(dx * dx + dy * dy);
		// A start and tip in the same place give no direction, so the head then points right.
		if (len == 0)
		{
			dx = 1;
			dy = 0;
			len = 1;
		}
		double ux = dx / len;
		double uy = dy / len;
		double bx = tip.getX() - ux * HEAD_LENGTH;
		double by = tip.getY() - uy * HEAD_LENGTH;
		Polygon p = new Polygon();
		p.addPoint((int) Math.round(tip.getX()), (int) Math.round(tip.getY()));
		// The base corners lie HEAD_WIDTH on either side of the line, at a right angle to it.
		// Example: pointing right with the tip at (100,0), the head is (100,0), (92,4), (92,-4).
		p.addPoint((int) Math.round(bx - uy * HEAD_WIDTH), (int) Math.round(by + ux * HEAD_WIDTH));
		p.addPoint((int) Math.round(bx + uy * HEAD_WIDTH), (int) Math.round(by - ux * HEAD_WIDTH));
		return p;
	}
}
