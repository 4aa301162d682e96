/*
 * Turns a tree of EditHost items into a flat list of ExportNode records, and then into one Swing
 * component laid out by a ComponentBuilder. addItems walks the tree and lets the provider's
 * exporter fill each node. It keeps the nodes to show in the shared nodes list, so buildPanel,
 * which only reads that list, must come after it. Each node panel gets a click handler, a tooltip
 * and a NodeMenuListener, registered with the callbacks for the node's item and for every ancestor
 * of that item. An optional header is coloured by the highest effective severity among the
 * selectable nodes.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class NodePanelBuilder {
    private final ItemProvider provider;
    private final BuilderOptions options;
    private final BuilderCallbacks callbacks;
    /**
     * Replaced in initTree by a model whose factory carries the launch menu; every PopupListener
     * created later receives this model.
     */
    private TreeWrapper treeModel;
    /**
     * Holds ExportNode entries in the order addItem recorded them; buildPanel places panels in
     * this order and findBestNode scans it.
     */
    private List nodes;
    private static final Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

    public NodePanelBuilder(ItemProvider provider, BuilderOptions options, BuilderCallbacks callbacks, RemoteLaunchMenu menu) {
        this.nodes = new ArrayList();
        this.provider = provider;
        this.options = options;
        this.callbacks = callbacks;
        this.treeModel = new TreeWrapper(new TreeFactory(TreeFactory.DEFAULT));
        this.initTree(menu);
    }

    private void initTree(RemoteLaunchMenu menu) {
        TreeFactory factory = new TreeFactory(TreeFactory.DEFAULT);
        factory.setMenu(menu);
        this.treeModel = new TreeWrapper(factory);
    }

    public final void addItems(EditHost[] items) {
        // The array is copied into a queue and taken from the front, so top-level items are
        // handled in array order, each with its whole subtree before the next one; nodes from
        // repeated calls accumulate.
        LinkedList queue = new LinkedList(Arrays.asList(items));
        while (!queue.isEmpty()) {
            EditHost item = (EditHost) queue.removeFirst();
            this.addItem(item);
        }
    }

    private void addItem(EditHost item) {
        // After attachNode the node is kept only when isSelectable holds, meaning its card type is
        // a chassis card and a location was set.
        ItemExporter exporter = this.provider.createNode(item);
        ExportNode node = new ExportNode(item);
        exporter.attachNode(node);
        if (node.isSelectable()) {
            this.nodes.add(node);
        }
        // A group gets a second node from the same exporter, forced to kind ODU at the location of
        // the group's descriptor. That node is added without the isSelectable check, and the
        // group's children are not walked.
        if (item instanceof GroupItem) {
            GroupItem group = (GroupItem) item;
            node = new ExportNode(item);
            exporter.attachNode(node);
            node.kind = CardType.ODU;
            node.value = group.getDescriptor().toLocation();
            this.nodes.add(node);
        } else {
            // Other items recurse into the children the exporter set on the first node;
            // getChildren yields an empty list when none were set, which ends the recursion at
            // leaves.
            Iterator it = node.getChildren().iterator();
            while (it.hasNext()) {
                EditHost child = (EditHost) it.next();
                this.addItem(child);
            }
        }
    }

    public final JComponent buildPanel() {
        ComponentBuilder builder = new ComponentBuilder(this.options);
        for (int x = 0; x < this.nodes.size(); ++x) {
            ExportNode node = (ExportNode) this.nodes.get(x);
            JComponent panel = node.getPanel();
            EditHost item = ((ExportNode) node).item;
            ComponentUtil.addMouseListenerRecursive(panel, new NodeHandler(this.callbacks, item));
            ComponentUtil.setToolTipRecursive(panel, "Right click for menu");
            // The listener gets whether the node is marked (expanded or focused) at build time,
            // together with its kind and the shared builder.
            NodeMenuListener nodeMenuListener = new NodeMenuListener(panel, ExportNode.isNodeMarked(node), ((ExportNode) node).kind, builder);
            // Registered here under the node's own item, and by bindListeners below under each of
            // its ancestors.
            this.callbacks.register(item, nodeMenuListener);
            panel.invalidate();
            builder.addComponent(((ExportNode) node).value, ((ExportNode) node).kind, panel);
            this.bindListeners(node, nodeMenuListener);
        }
        if (this.options.showHeader()) {
            builder.addComponent(this.createHeaderPanel());
        }
        return builder.build();
    }

    /**
     * Climbs getParent from the node's item until it returns null, registering the listener for
     * each ancestor but not for the item itself; for an item C under B under root A it registers
     * B, then A.
     */
    private void bindListeners(ExportNode node, NodeMenuListener listener2) {
        EditHost item;
        EditHost parent;
        for (item = ExportNode.getItem(node); (parent = item.getParent()) != null; item = parent) {
            this.callbacks.register(parent, listener2);
        }
    }

    private JComponent createHeaderPanel() {
        // With no selectable node, best is null and the header shows the default severity.
        ExportNode best = this.findBestNode();
        JPanel panel = new JPanel(new GridBagLayoutLowMem());
        panel.setOpaque(false);
        ImageIcon icon = CardType.IDU.getIcon2();
        JLabel imgLabel = new JLabel(icon);
        imgLabel.setOpaque(true);
        imgLabel.setBackground(best == null ? Severity.DEFAULT.color : best.getEffectiveLevel().color);
        imgLabel.setPreferredSize(new Dimension(30, 30));
        panel.add(imgLabel, new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(1, 1, 1, 1), 4, 4));
        JLabel label = new JLabel("IDU");
        label.setFont(UiTheme.getLabelFont());
        panel.add(label, new GridConstraints(1, 0, 1, 1, 1.0D, 0.0D, 18, 0, new Insets(0, 2, 0, 0), 0, 0));
        panel.setCursor(handCursor);
        // The popup is attached only when a best node exists, and it opens for that node's item
        // with the shared tree model.
        if (best != null) {
            panel.addMouseListener(new PopupListener(best.item, this.treeModel));
        }
        return panel;
    }

    /**
     * Linear scan that replaces the best only with a selectable node whose effective level
     * compares greater. Equal levels keep the earlier node, so levels in the order low, high, high
     * pick the first high one. Returns null when no node is selectable.
     */
    private ExportNode findBestNode() {
        ExportNode best = null;
        Iterator it = this.nodes.iterator();
        while (it.hasNext()) {
            ExportNode node = (ExportNode) it.next();
            if (node.isSelectable() && (best == null || best.getEffectiveLevel().compareTo(node.getEffectiveLevel()) < 0)) {
                best = node;
            }
        }
        return best;
    }

    public static Cursor getCursor() {
        return handCursor;
    }

    public static TreeWrapper getTreeModel(NodePanelBuilder builder) {
        return builder.treeModel;
    }

    /**
     * Mutable record filled through its setters; the outer class reads its public kind, value and
     * item fields directly, and the display panel is built lazily from these fields.
     */
    private final class ExportNode implements ExportNodeBase, IndicatorVisitor {
        private EditHost[] children;
        private String label;
        public CardType kind;
        private Severity level;
        public PhysicalLocation value;
        public EditHost item;
        private JPanel panel;
        private boolean expanded;
        private boolean focused;
        private final NodePanelBuilder builder;

        public ExportNode(EditHost item) {
            this.builder = NodePanelBuilder.this;
            this.level = Severity.DEFAULT;
            this.item = item;
        }

        public final String toString() {
            return new StringBuffer().append("MyExporter[").append(this.label).append("]").toString();
        }

        public final void setChildren(EditHost[] children) {
            this.children = children;
        }

        public final void setFocused(boolean focused) {
            this.focused = focused;
        }

        /**
         * Stores into the expanded flag, which isInteresting reads together with focused.
         */
        public final void setSuppressed(boolean expanded) {
            this.expanded = expanded;
        }

        public final void setSecondaryIndicators(NamedIconItem[] indicators) {
        }

        public final void setLabel(String label) {
            this.label = label;
        }

        public final void setCardType(CardType kind) {
            this.kind = kind;
        }

        public final void setLocation(PhysicalLocation value) {
            this.value = value;
        }

        public final void setIndicators(NamedIconItem[] indicators) {
        }

        public final void setChannel(Severity level) {
            Preconditions.checkNotNull(level);
            this.level = level;
        }

        public final boolean isSelectable() {
            // Needs kind to be set: a null kind throws NullPointerException here, while a null
            // location just makes the node unselectable.
            return this.kind.isChassisCard() && this.value != null;
        }

        /**
         * Built on the first call and cached, so later changes to label, kind or level do not
         * alter a panel already built. Fan kinds put the title in a different grid cell relative
         * to the icon than other kinds do, and ODU nodes get no title at all.
         */
        public final JComponent getPanel() {
            if (this.panel == null) {
                JPanel iconPanel = this.createLabelPanel();
                JLabel titleLabel = new JLabel(this.label);
                titleLabel.setFont(UiTheme.getLabelBoldFont());
                this.panel = new JPanel(new GridBagLayoutLowMem());
                if (this.kind != CardType.FAN && this.kind != CardType.FAN_2U) {
                    this.panel.add(iconPanel, new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
                    if (this.kind != CardType.ODU) {
                        this.panel.add(titleLabel, new GridConstraints(1, 0, 1, 1, 1.0D, 0.0D, 17, 0, new Insets(0, 2, 0, 0), 0, 0));
                    }
                } else {
                    this.panel.add(iconPanel, new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(1, 0, 0, 0), 0, 0));
                    this.panel.add(titleLabel, new GridConstraints(0, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
                }
                this.panel.setCursor(NodePanelBuilder.getCursor());
                ComponentUtil.addMouseListenerRecursive(this.panel, new PopupListener(this.item, NodePanelBuilder.getTreeModel(this.builder)));
            }
            return this.panel;
        }

        private JPanel createLabelPanel() {
            // Background and both tooltips come from the effective level, so an expanded or
            // focused node shows the DEFAULT severity colour.
            Severity severity = this.getEffectiveLevel();
            JLabel imgLabel = new JLabel(this.kind.getIcon2());
            imgLabel.setToolTipText(severity.getDescription());
            JPanel panel = new JPanel(new GridBagLayoutLowMem());
            panel.setBackground(severity.color);
            panel.setToolTipText(severity.getDescription());
            panel.add(imgLabel, new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
            return panel;
        }

        public final Collection getChildren() {
            // Returns a fresh empty list when no children were set, otherwise a fixed-size list
            // view over the stored array.
            return this.children == null ? new ArrayList() : Arrays.asList(this.children);
        }

        public final Severity getEffectiveLevel() {
            // Returns DEFAULT instead of the stored level whenever the node is expanded or
            // focused; findBestNode and the panel colour both use this value.
            return this.isInteresting() ? Severity.DEFAULT : this.level;
        }

        private boolean isInteresting() {
            return this.expanded || this.focused;
        }

        public static boolean isNodeMarked(ExportNode node) {
            return node.isInteresting();
        }

        public static EditHost getItem(ExportNode node) {
            return node.item;
        }
    }
}
