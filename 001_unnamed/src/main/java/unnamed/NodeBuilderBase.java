/*
 * Builds a tree of renderer components from EditHost items. createNode starts at the top level.
 * createChild pairs each item with a PopupListener and registers the result in nodeMap. buildNode
 * recurses through buildChildren and createChild. Childless items become slot panels, leaf
 * renderers, or a composite with an ODU row; items with children become group renderers with
 * captions and connectors. The MenuHandler supplies severity, indicators and the refresh flag.
 * attachChildren passes each node to the callbacks and lets the NodeFilter decide whether a
 * NodeHandler and child wiring are added.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NodeBuilderBase {
    private final BuilderCallbacks listener;
    private final NodeFilter expansionMode;
    private final EventActions style;
    private final PopupContext context;
    /**
     * createChild is the only caller of buildNode, so every renderer built, nested ones included,
     * is registered here against its item.
     */
    public final NodeRegistry nodeMap = new NodeRegistry();
    private MenuHandler renderer = new DefaultMenuHandler();
    /**
     * While null, empty slot panels get no click action.
     */
    public ViewFilter actionHandler = null;
    public String title;
    /**
     * Computed once when the class loads; the checks below throw AssertionError only when
     * assertions are enabled for this class.
     */
    public static final boolean assertionsDisabled = !(NodeBuilderBase.cachedClass == null ? (NodeBuilderBase.cachedClass = loadClass("unnamed.NodeBuilderBase")) : NodeBuilderBase.cachedClass).desiredAssertionStatus();
    public static Class cachedClass;

    public NodeBuilderBase(EventActions actions) {
        // Leaves popup context, callbacks and filter null, so the filter becomes NONE and no
        // callbacks are notified.
        this(null, null, null, actions);
    }

    public NodeBuilderBase(PopupContext context, BuilderCallbacks callbacks, NodeFilter filter, EventActions style) {
        this.context = context;
        BuilderCallbacks listenerValue;
        // Without callbacks the filter must be null or NONE and is forced to NONE; with callbacks
        // a non-null filter is required.
        if (callbacks == null) {
            if (!assertionsDisabled && filter != null && filter != NodeFilter.NONE)
                throw new AssertionError();
            this.expansionMode = NodeFilter.NONE;
            listenerValue = null;
        } else {
            if (!assertionsDisabled && filter == null)
                throw new AssertionError();
            this.expansionMode = filter;
            listenerValue = callbacks;
        }
        this.listener = listenerValue;
        this.style = style;
    }

    public final ItemRenderer createNode(EditHost item) {
        return createChild(item, true, true);
    }


    public final void setRenderer(MenuHandler renderer) {
        NodeBuilderBase builder;
        MenuHandler value;
        // A null argument installs a fresh DefaultMenuHandler, so the renderer field is never left
        // null.
        if (renderer == null) {
            value = new DefaultMenuHandler();
            builder = this;
        } else {
            value = renderer;
            builder = this;
        }
        builder.renderer = value;
    }


    private ItemRenderer buildNode(EditHost item, MouseAdapter mouseAdapter, boolean topLevel, boolean wrapLeaf) {
        // A top-level node must also wrap a childless item; createNode passes true for both.
        if (!assertionsDisabled && topLevel && !wrapLeaf)
            throw new AssertionError();
        ItemRenderer[] childRenderers = null;
        boolean leafWithChildren = true;
        String name = item.getTitle();
        String description = item.getDescription();
        String protectionLabel = item.getProtectionType().name;
        // Title and protection label must both be present before any renderer is made.
        Preconditions.requireAll(name, protectionLabel);
        CardType cardType;
        if ((cardType = item.getCardType()) == null)
            cardType = CardType.NONE;
        // RAC, link and ring types get a row span of 0 and every other type 1; a missing card type
        // counts as NONE.
        int rowSpan = spanFor(cardType);
        Icon icon = iconFor(cardType);
        EditHost[] children = item.getChildren();
        if (wrapLeaf) {
            // A childless item becomes its own single child, so it is drawn as a group around
            // itself without a detail panel. A name "DAC 1" becomes "DATA" plus " 1", giving "DATA
            // 1".
            if (children.length == 0) {
                children = (new EditHost[]{
                        item
                });
                leafWithChildren = false;
                if (name.startsWith("DAC "))
                    name = (new StringBuffer()).append("DATA").append(name.substring(3)).toString();
            }
        } else if (item.isEmptySlot()) {
            children = new EditHost[0];
            icon = Icons.EMPTY_SLOT.getIcon(this);
            name = item.getSlot().label;
        }
        ItemRenderer entity;
        if (children.length == 0) {
            // These fields of the shared style are overwritten for each leaf just before its
            // renderer is built from that style.
            style.typeMarker = cardType.code;
            style.specialCard = cardType == CardType.NCC || cardType == CardType.ODU;
            CardType expectedType = renderer.getExpectedType(item);
            if (item.isEmptySlot()) {
                SlotPanel slotPanel = new SlotPanel(icon, name, cardType, expectedType, renderer.getInfo(item), style);
                // The click runs the handler on this item; with no handler the slot panel gets no
                // listener.
                if (actionHandler != null)
                    slotPanel.addActionListener(new ActionListener() {

                        public final void actionPerformed(ActionEvent actionEvent) {
                            actionHandler.apply(item);
                        }

                    });
                entity = slotPanel;
            } else {
                entity = new LeafRenderer(icon, name, description, protectionLabel, style);
                // A RAC card that is a GroupItem gets a second row for its ODU, combined with the
                // card's row into one composite.
                if (cardType == CardType.RAC && (item instanceof GroupItem)) {
                    GroupItem groupItem;
                    String statusText = (groupItem = (GroupItem) item).getStatusText();
                    CardType oduType = CardType.ODU;
                    // A missing ODU shows "Missing", bold through HTML unless in simple mode, with
                    // the NONE type's icon.
                    if (groupItem.isMissing()) {
                        statusText = style.simpleMode ? "Missing" : "<html><b>Missing</b></html>";
                        oduType = CardType.NONE;
                    }
                    // The ODU row uses copyStyle, so it may be undecorated while the card row
                    // keeps the shared style.
                    ItemRenderer oduRenderer = new LeafRenderer(iconFor(oduType), groupItem.getOduName(), statusText, protectionLabel, copyStyle());
                    entity = new CompositeRenderer((new ItemRenderer[]{
                            entity, oduRenderer
                    }), style);
                    decorateNode(entity, item, mouseAdapter);
                }
            }
            decorateNode(entity, item, mouseAdapter);
        } else {
            boolean eastWest = false;
            ProtectionType protection;
            // Ring protection switches on east/west handling: ring connectors, east and west
            // connectors, and wrapping for childless children.
            if ((protection = item.getProtectionType()) != null && protection.isRingProtection())
                eastWest = true;
            childRenderers = buildChildren(children, eastWest);
            String subtitle = item.getSubtitle();
            item.getCardType();
            Object obj = null;
            // A terminal puts all children in one list renderer and skips collapse, detail,
            // captions and the nested border.
            if (cardType == CardType.TERMINAL) {
                ChildListRenderer childList = new ChildListRenderer(childRenderers);
                entity = new GroupRenderer(icon, protection, subtitle, name, protectionLabel, findCellStyle(item, Link.SINGLE), (new ItemRenderer[]{
                        childList
                }), sizeFor(topLevel), style, rowSpan);
            } else {
                Connectable connectable = findCellStyle(item, eastWest ? Link.RING : Link.SINGLE);
                GroupRenderer group = new GroupRenderer(icon, protection, subtitle, name, protectionLabel, connectable, childRenderers, sizeFor(topLevel), style, rowSpan);
                // Collapsed items start collapsed; children are still built.
                if (!item.isExpanded())
                    group.expander.collapse();
                if (leafWithChildren)
                    group.setDetail(createDetailPanel(item, mouseAdapter));
                if (eastWest) {
                    group.setEastConnector(findCellStyle(item, Link.EAST));
                    group.setWestConnector(findCellStyle(item, Link.WEST));
                    // Indexes 0 and 1 require a ring item to have at least two children.
                    childRenderers[0].setCaption("East");
                    childRenderers[1].setCaption("West");
                } else if (childRenderers.length == 2) {
                    childRenderers[0].setCaption("Primary");
                    childRenderers[1].setCaption("Secondary");
                }
                entity = group;
                if (!topLevel)
                    group.setBorderStyle(GroupRenderer.NESTED_BORDER);
            }
        }
        // Runs for both branches; childRenderers stays null for leaves, so only the node itself is
        // wired.
        attachChildren(item, childRenderers, mouseAdapter, entity);
        return entity;
    }


    private EventActions copyStyle() {
        // Returns the shared style itself when decorations are kept; otherwise a new EventActions
        // built from it with decorated cleared, leaving the shared object's flag as it is.
        EventActions result = style;
        if (!style.keepDecorations) {
            result = new EventActions(style);
            result.decorated = false;
        }
        return result;
    }


    private static int spanFor(CardType cardType) {
        return cardType != CardType.RAC && cardType != CardType.LINK_PLAIN && cardType != CardType.LINK && cardType != CardType.RING && cardType != CardType.DUAL_LINK && cardType != CardType.RING_UNIT ? 1 : 0;
    }

    private static Connectable findCellStyle(EditHost item, Link link) {
        if (item instanceof LinkedItem) {
            LinkedItem linkedItem;
            return (linkedItem = (LinkedItem) item).getConnector(link);
        } else {
            // Items that are not LinkedItem have no connectors, so every link kind yields null.
            return null;
        }
    }

    private void decorateNode(ItemRenderer entity, EditHost item, MouseAdapter mouseAdapter) {
        boolean emptySlot = item.isEmptySlot();
        Severity severity = renderer.getSeverity(item);
        boolean needsRefresh;
        // Empty slots and items awaiting refresh are dimmed.
        if ((needsRefresh = renderer.needsRefresh(item)) || emptySlot)
            entity.setDimmed(true);
        entity.setSeverity(severity);
        // A refresh hint replaces indicators; empty slots never get it and show indicators only
        // when the style asks for them.
        if (needsRefresh && !emptySlot) {
            JLabel label;
            (label = new JLabel("Press 'Refresh' to update")).setFont(UiTheme.getLabelFont());
            entity.setDetail(label);
        } else if (style.showIndicators)
            entity.setDetail(createDetailPanel(item, mouseAdapter));
    }

    private Dimension sizeFor(boolean topLevel) {
        // Only top-level groups get the preferred size; nested ones size themselves.
        if (topLevel)
            return style.preferredSize;
        else
            return null;
    }

    private void attachChildren(EditHost item, ItemRenderer[] childRenderers, MouseAdapter mouseAdapter, ItemRenderer entity) {
        boolean accepted = expansionMode.accepts(item);
        // With callbacks present, every node is reported with its accepted flag, even when the
        // filter rejects it.
        if (listener != null) {
            attachListener(entity, mouseAdapter);
            listener.onNodeCreated(item, entity, accepted);
        }
        // Rejected items get no NodeHandler, and their children are not attached to the callbacks.
        if (!accepted)
            return;
        entity.setNodeHandler(new NodeHandler(listener, item));
        if (childRenderers != null) {
            for (int i = 0; i < childRenderers.length; i++) {
                ItemRenderer childRenderer = childRenderers[i];
                attachListener(childRenderer, mouseAdapter);
                childRenderer.attach(listener, item);
            }

        }
    }

    private void attachListener(ItemRenderer entity, MouseAdapter mouseAdapter) {
        entity.addMouseHandler(mouseAdapter);
        // Sets the builder's title as tooltip on the component and all its descendants; title may
        // be null.
        ComponentUtil.setToolTipRecursive(entity.getComponent(), title);
    }

    private JComponent createDetailPanel(EditHost item, MouseAdapter mouseAdapter) {
        JPanel panel;
        (panel = new JPanel(new GridLayout(1, 0, 1, 0))).setOpaque(false);
        NamedIconItem[] indicators;
        if ((indicators = renderer.getIndicators(item)) != null) {
            for (int i = 0; i < indicators.length; i++) {
                NamedIconItem indicator;
                JLabel label;
                (label = new JLabel((indicator = indicators[i]).getIcon())).addMouseListener(mouseAdapter);
                label.setToolTipText(indicator.getDescription());
                panel.add(label);
            }

        }
        return panel;
    }

    private Icon iconFor(CardType cardType) {
        ImageIcon imageIcon;
        // Simple mode uses a 0.6 scale icon for ODU and the second icon for other types; otherwise
        // the type's own icon field.
        if ((imageIcon = style.simpleMode ? cardType == CardType.ODU ? cardType.getScaledIcon(0.6F) : cardType.getIcon2() : ((NamedIconItem) cardType).icon) == null)
            System.out.println((new StringBuffer()).append("Can't find icon for type: ").append(((NamedIconItem) cardType).name).append(" - ").append(((NamedIconItem) cardType).description).toString());
        return imageIcon;
    }

    private ItemRenderer[] buildChildren(EditHost[] children, boolean eastWest) {
        ItemRenderer[] childRenderers = new ItemRenderer[children.length];
        for (int i = 0; i < children.length; i++)
            childRenderers[i] = createChild(children[i], false, eastWest);

        return childRenderers;
    }

    private ItemRenderer createChild(EditHost item, boolean topLevel, boolean wrapLeaf) {
        // Each node gets its own PopupListener holding the item, the popup context and the shared
        // registry.
        ItemRenderer entity = buildNode(item, new PopupListener(item, context, nodeMap), topLevel, wrapLeaf);
        nodeMap.register(item, entity);
        return entity;
    }

    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException exception) {
            // Reports a failed lookup as NoClassDefFoundError, with the original exception as its
            // cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exception);
        }
    }

    /**
     * Static accessor for the click action.
     */
    public static ViewFilter getAction(NodeBuilderBase builder) {
        return builder.actionHandler;
    }
}
