/*
 * Collects the indicator icons of a tree of items and renders them as a row of clickable labels.
 * loadChildren walks the tree depth-first with an explicit stack: for each popped node the owner
 * supplies a visitor that calls back into this object, where setChildren pushes the node's
 * children and setIndicators maps each icon to the node being visited. buildPanel must run after
 * loadChildren; it makes one label per map key, each with a PopupListener for the node mapped to
 * that icon.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class IconListPanel implements ExportNodeBase, IndicatorVisitor
{
    private final ItemProvider owner;
    private final SelectionListener listener;
    private Map iconLabels;
    /**
     * Shared by loadChildren and setChildren, so children pushed during a visit are processed in
     * the same loop.
     */
    private Stack pending;
    private ItemNode current;
    private Dimension preferredSize;

    public IconListPanel(ItemProvider owner, SelectionListener listener)
    {
        this.iconLabels = new TreeMap();
        this.pending = new Stack();
        this.preferredSize = new Dimension(0, 0);
        this.owner = owner;
        this.listener = listener;
    }

    public final void loadChildren(TreeItem[] array)
    {
        pending.addAll(Arrays.asList(array));

        while (!pending.isEmpty())
        {
            // Popping takes the last pushed item first: for an array [a, b, c], c is visited
            // before b.
            current = (ItemNode) pending.pop();
            final ItemVisitor o = owner.visitorFor(current);
            o.accept(this);
        }
    }

    public final void setIndicators(NamedIconItem[] array)
    {
        for (int i = 0; i < array.length; ++i)
        {
            // The TreeMap holds one entry per NamedIconItem, kept in sort order. A later node with
            // the same type replaces the earlier one as the popup target.
            iconLabels.put(array[i], current);
        }
    }

    public final void setChannel(Severity severity)
    {
    }

    public final void setSuppressed(boolean flag)
    {
    }

    public final void setSecondaryIndicators(NamedIconItem[] array)
    {
        int n = 0;
        int max = 0;

        for (int i = 0; i < array.length; ++i)
        {
            final NamedIconItem type = array[i];
            n += type.getIcon().getIconWidth() + 5;
            max = Math.max(max, type.getIcon().getIconHeight());
        }
        // Width is each icon's width plus a 5 pixel gap, height the tallest icon: icons of 16x16
        // and 20x18 give 46x18. Each call replaces the previous size.
        preferredSize = new Dimension(n, max);
    }

    public final void setCardType(CardType card)
    {
    }

    public final void setLocation(PhysicalLocation location)
    {
    }

    public final void setLabel(String text)
    {
    }

    public final void setChildren(EditHost[] array)
    {
        pending.addAll(Arrays.asList(array));
    }

    public final void setFocused(boolean flag)
    {
    }

    public final JComponent buildPanel()
    {
        // Alignment 2 is FlowLayout.RIGHT, with a 2 pixel horizontal gap and no vertical gap.
        final JPanel panel = new JPanel(new FlowLayout(2, 2, 0));
        panel.setOpaque(false);

        for (final NamedIconItem t : (Set<NamedIconItem>) iconLabels.keySet())
        {
            final JLabel label = new JLabel(t.getIcon());
            label.setCursor(UiTheme.handCursor);
            final ItemNode o = (ItemNode) iconLabels.get(t);
            label.addMouseListener(new PopupListener(o, listener));
            label.setToolTipText(t.getDescription());
            panel.add(label);
        }
        panel.setPreferredSize(preferredSize);
        return panel;
    }
}
