package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The box that shows one slot of an aggregation: a coloured label with the slot's name (view),
 * held in panel. A connectable cell is an end of the links that LinkOverlay draws: it shows a port
 * marker on the side the links leave from, the right side for plain slots and the left side for
 * aggregated ones (node.reversed), and its port is in use while the slot is aggregated.
 */
public final class ChannelCell
{
    public final Node node;

    public final JPanel panel;

    public final JLabel view;

    public ChannelCell(AggregateWeight slot, boolean connectable)
    {
        // The side is taken from slot.aggregated once, here; a later change of the slot moves
        // neither the marker nor the attach point.
        this.node = new Node(new Port(slot), slot.aggregated);
        this.view = new JLabel(slot.name, SwingConstants.CENTER);
        // A JLabel paints no background unless opaque, so setColor would show nothing without
        // this.
        this.view.setOpaque(true);
        this.view.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(Color.GRAY), BorderFactory.createEmptyBorder(2, 6, 2, 6)));
        this.panel = new JPanel(new BorderLayout());
        // Only the label and the marker paint; the parent shows through the rest of the panel.
        this.panel.setOpaque(false);
        this.panel.add(this.view, BorderLayout.CENTER);
        if (connectable)
        {
            JPanel marker = new JPanel();
            marker.setBackground(Color.DARK_GRAY);
            marker.setPreferredSize(new Dimension(PORT_SIZE, PORT_SIZE));
            // The marker side must match position(), which attaches links on the left edge when
            // reversed and on the right edge otherwise.
            this.panel.add(marker, node.reversed ? BorderLayout.WEST : BorderLayout.EAST);
        }
    }

    public final void setColor(Color color)
    {
        this.view.setBackground(color);
    }

    public final void setMnemonic(int key)
    {
        this.view.setDisplayedMnemonic(key);
    }

    /**
     * The point links attach to, in the coordinates of the panel's parent: the middle of the side
     * the port marker is on.
     */
    public final Point position()
    {
        Point location = this.panel.getLocation();
        // Valid only after layout. Example: panel at (10, 20), 80 by 30: (90, 35) when plain, (10,
        // 35) when reversed.
        int x = node.reversed ? location.x : location.x + this.panel.getWidth();
        return new Point(x, location.y + this.panel.getHeight() / 2);
    }

    private static final int PORT_SIZE = 6;

    /**
     * The link end of a cell: its port and the side the links leave from.
     */
    public static final class Node
    {
        public final Port port;

        public final boolean reversed;

        Node(Port port, boolean reversed)
        {
            this.port = port;
            this.reversed = reversed;
        }
    }

    /**
     * The port of a slot; it is free while the slot is not aggregated.
     */
    public static final class Port
    {
        private final AggregateWeight slot;

        Port(AggregateWeight slot)
        {
            this.slot = slot;
        }

        public final boolean isFree()
        {
            // Read live from the aggregate on every call, unlike reversed, which is fixed when the
            // cell is built.
            return !slot.aggregate.isActive();
        }
    }
}
