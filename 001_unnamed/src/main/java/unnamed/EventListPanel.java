/*
 * Shows a list of items as rendered components, either flowing in a grid or stacked in one column,
 * and tracks one selected item through a shared selection model. setItems supplies the items, the
 * model and a renderer context, then rebuilds, turning each visible item into a component via
 * NodeBuilder. The model's selection callback walks from the selected item to its top-level parent
 * and hands that parent's connectables to the footer menu panel. With keyboard navigation on, the
 * up and down keys move the selection with wraparound, and a listener on the model feeds model
 * changes back through select to the panel's own listeners.
 */
package unnamed;

import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public final class EventListPanel extends ToggleablePanel {
    /**
     * Holds every item, hidden ones included; keyboard navigation indexes into this list, while
     * rebuild renders only the visible ones.
     */
    private List items;

    /**
     * Supplied by setItems; getSelection, refresh and selectFirstIfNone need it to be set.
     */
    private BuilderCallbacks selectionModel;

    private NodeFilter rendererContext;

    private Set selectionListeners;

    private final EventBus eventSource;

    private DetailsHolder detailsHolder;

    /**
     * Created only when keyboard navigation is on; setItems registers it on the model and carries
     * the old selection over only in that case.
     */
    private SelectionListener selectionListener;

    private final boolean grid;

    private final EventActions eventActions;

    private final boolean showFooter;

    private JLabel placeholder;

    /**
     * This field, viewFilter and viewName are read by buildRenderer on each rebuild, so they must
     * be set before setItems to reach the renderers.
     */
    public MenuHandler menuHandler;
    
    public ViewFilter viewFilter;
    /**
     * Footer panel; receives the menu items, the endpoints and the connectables of the selected
     * item's top-level parent.
     */
    private MenuModel menuModel;
    /**
     * Registered on each model passed to setItems; it routes model selections to updateMenusFor.
     */
    private SelectionCallback itemListener;
    public String viewName;

    public EventListPanel(boolean grid, boolean keyboardNav, boolean showFooter, EventActions eventActions) {
        this(grid, keyboardNav, showFooter, eventActions, null);
    }

    public EventListPanel(boolean grid, boolean keyboardNav, boolean showFooter, EventActions eventActions, JLabel placeholder) {
        selectionListeners = new HashSet();
        eventSource = new EventBus();
        detailsHolder = new DetailsHolder();
        menuModel = new MenuModel();
        itemListener = new SelectionCallback() {

            public final void itemSelected(Object value) {
                onSelectionChanged(EventListPanel.this, (EditHost) value);
            }

        };

        this.grid = grid;
        this.eventActions = eventActions;
        this.showFooter = showFooter;
        this.placeholder = placeholder;

        eventSource.addHandler(new BaseFilter());

        buildLayout();

        setBorder(new EmptyBorder(6, 6, 6, 6));
        setOpaque(true);
        setFocusable(true);

        if (keyboardNav) {
            addKeyListener(new KeyAdapter() {

                public final void keyPressed(KeyEvent e) {
                    // Keys other than up and down are ignored.
                    switch (e.getKeyCode()) {
                    case KeyEvent.VK_UP:
                        handleUp(EventListPanel.this);
                        return;

                    case KeyEvent.VK_DOWN:
                        handleDown(EventListPanel.this);
                        break;
                    }
                }

            });

            selectionListener = new SelectionListener() {

                public final void selectionChanged() {
                    select(getSelection());
                }

            };
        }
    }


    private void buildLayout() {
        EventListPanel selfHandle;
        LayoutManager layoutManager;

        // Grid mode flows components with GridFlowLayout; list mode stacks them in a GridBag
        // layout that rebuild fills row by row.
        if (grid) {
            GridFlowLayout gridLayout = new GridFlowLayout();
            gridLayout.setGaps(60, 12);

            selfHandle = this;
            layoutManager = gridLayout;

        } else {
            selfHandle = this;
            layoutManager = new GridBagLayoutLowMem();
        }

        selfHandle.setLayout(layoutManager);
    }

    // Shows the placeholder label while there are no items
    private void addPlaceholder() {
        if (placeholder != null) {

            // While the list is empty or unset the placeholder swaps in its own GridBag layout;
            // once items exist, buildLayout restores the mode's layout.
            if (items == null || items.isEmpty()) {

                setLayout(new GridBagLayoutLowMem());

                add(placeholder, new GridConstraints(0, 0, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(6, 6, 6, 6), 0, 0));

            } else {
                buildLayout();
            }
        }
    }

    public final void setItems(List items, BuilderCallbacks selectionModel, NodeFilter rendererContext) {
        Object selectionHandle = null;

        // The old model's selection is read before the model is replaced, so it can be handed to
        // the new one below.
        if (this.selectionModel != null) {
            selectionHandle = this.selectionModel.selection;
        }

        this.items = items;
        this.selectionModel = selectionModel;
        this.rendererContext = rendererContext;

        rebuild();

        if (this.selectionModel != null) {
            this.selectionModel.addSelectionCallback(itemListener);

            if (selectionListener != null) {
                // The selection is set before the listener is added, so carrying it over does not
                // fire this panel's own selection listener.
                this.selectionModel.setSelection(selectionHandle);
                this.selectionModel.addSelectionListener(selectionListener);
            }
        }
    }

    public final void setMenuItems(Endpoint[] connectables, boolean diagEnabled) {
        List menuItems = new ArrayList();

        // Only the loopback item gets the theme font, because createMenuItem skips it when
        // plainFont is true.
        menuItems.add(createMenuItem("Circuits", "ConfEditCircuits", true));

        if (diagEnabled) {
            menuItems.add(createMenuItem("Circuit Loopbacks", "DiagCircuitLoopbacks", false));
        }

        menuModel.menuItems = menuItems;
        menuModel.setEndpoints(connectables);
    }

    /**
     * The circuits of the chassis changed: the footer counts the connection points in use again,
     * against the nodes at both poles of each circuit group. The listed items are not rebuilt.
     */
    public final void setGroups(ConnectionGroup[] groups, BuilderOptions chassis) {
        List endpoints = new ArrayList();

        // Each group adds up to two nodes; a missing pole or one without a node is skipped, and a
        // node reached from two groups is added twice. Three groups with both poles attached give
        // six endpoints.
        for (int i = 0; i < groups.length; i++) {
            Connectable[] poles = { groups[i].getStartPole(), groups[i].getEndPole() };

            for (int j = 0; j < poles.length; j++) {
                if (poles[j] != null && poles[j].hasNode()) {
                    endpoints.add(poles[j].getNode());
                }
            }
        }

        menuModel.setEndpoints((Endpoint[]) endpoints.toArray(new Endpoint[endpoints.size()]));
    }

    private JMenuItem createMenuItem(String label, final String actionName, boolean plainFont) {
        JMenuItem menuItem = new JMenuItem(label);
        menuItem.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent e) {
                // Fires the registered action by name with no argument and this listener as the
                // source.
                ActionRegistry.getInstance().fireAction(actionName, null, this);
            }

        });

        if (!plainFont) {
            menuItem.setFont(UiTheme.getThemeFont());
        }

        return menuItem;
    }

    public final void addListener(DetailsListener listener) {
        detailsHolder.addListener(listener);
    }

    public final EditHost getSelection() {
        // Throws NullPointerException until setItems has supplied a model.
        return (EditHost) selectionModel.selection;
    }

    public final void addSelectionListener(SelectionListener listener) {
        selectionListeners.add(listener);
    }

    private void rebuild() {
        // Components and renderers are collected in step, so index i of one matches index i of the
        // other; hidden items get neither.
        List components = new ArrayList();
        List renderers = new ArrayList();
        Iterator iter = items.iterator();

        while (iter.hasNext()) {
            EditHost item = (EditHost) iter.next();

            if (item.getProperties().isHidden()) {
                continue;
            }

            ItemRenderer renderer = buildRenderer(item, selectionModel, rendererContext);

            components.add(renderer.getComponent());
            renderers.add(renderer);
        }

        // Children are removed only after all renderers are built, and addPlaceholder must run
        // before the item components go in because it may replace the layout.
        removeAll();

        addPlaceholder();

        if (grid) {
            for (int i = 0; i < components.size(); i++) {
                // Each renderer serves as the layout constraint for its own component.
                add((JComponent) components.get(i), renderers.get(i));
            }

            // The footer is added last, with the TRAILING constraint, after every item.
            if (showFooter) {
                EventListPanel selfHandle = this;
                JPanel panel = menuModel;
                Object gridLayout = GridFlowLayout.TRAILING;

                selfHandle.add(panel, gridLayout);
            }

        } else {
            for (int i = 0; i < components.size(); i++) {
                // Item i goes in row i, with a top inset of 12 between items and none above the
                // first.
                add((JComponent) components.get(i), GridBagUtil.createCellWithInsets(0, i, new Insets(i == 0 ? 0 : 12, 0, 0, 0)));
            }

            add(new FillerPanel(), GridBagUtil.createDefaultCell(1, components.size() + 1));
        }

        validate();
        repaint();
    }

    private ItemRenderer buildRenderer(EditHost item, BuilderCallbacks modelHandle, NodeFilter context) {
        // A new builder per item, sharing the panel's details holder, model, context and actions.
        NodeBuilder builder = new NodeBuilder(detailsHolder, modelHandle, context, eventActions);
        builder.setRenderer(menuHandler);
        builder.actionHandler = viewFilter;
        builder.title = viewName;

        return builder.createNode(item);
    }

    public final void select(EditHost item) {
        // Without a model, selection requests are ignored and no listener is told.
        if (selectionModel != null) {
            selectionModel.setSelection(item);
            notifySelectionListeners();
        }
    }

    private void notifySelectionListeners() {
        // Listeners sit in a HashSet, so the order of notification is not defined and a listener
        // added twice is held once.
        Iterator iter = selectionListeners.iterator();

        do {
            if (!iter.hasNext()) {
                break;
            }

            SelectionListener listener = (SelectionListener) iter.next();
            listener.selectionChanged();

        } while (true);
    }

    private void selectIndex(int index) {
        // An index past the end clears the selection; with an empty list, index 0 therefore clears
        // it.
        if (items != null && index < items.size()) {
            select((EditHost) items.get(index));

        } else {
            clearSelection();
        }
    }

    public final void clearSelection() {
        select(null);
    }


    public final void showMessage(String theText) {
        // Replaces all content with a themed label; the item components return only when setItems
        // runs again.
        removeAll();

        JLabel label = new JLabel(theText);
        label.setFont(UiTheme.getThemeFont());
        add(label);

        repaint();
        revalidate();
    }

    private int findSelectedIndex() {
        for (int i = 0; i < items.size(); i++) {
            // Compares by identity against the model's selection; -1 when nothing, or an object
            // not in the list, is selected.
            if (items.get(i) == getSelection()) {
                return i;
            }
        }

        return -1;
    }

    // Moves the selection up, wrapping to the last item
    private void selectPrevious() {
        EventListPanel selfHandle;
        int selectedIndex = -1;

        // With no selection the first item is chosen, and from the first item it wraps to the
        // last; with five items, index 0 goes to 4 and index 3 to 2.
        switch (selectedIndex = findSelectedIndex()) {
        case -1:
            selfHandle = this;
            selectedIndex = 0;
            break;

        case 0:
            selfHandle = this;
            selectedIndex = items.size() - 1;
            break;

        default:
            selfHandle = this;
            selectedIndex--;
            break;
        }

        selfHandle.selectIndex(selectedIndex);
    }

    // Moves the selection down, wrapping to the first item
    private void selectNext() {
        int selectedIndex = -1;

        // With no selection the down key does nothing, unlike the up key.
        if ((selectedIndex = findSelectedIndex()) == -1) {
            return;
        }

        // Wraps from last to first: with five items, index 4 gives (4 + 1) % 5 = 0.
        selectIndex((selectedIndex + 1) % items.size());
    }

    public final void refresh() {
        selectionModel.refresh();
    }

    private void updateMenusFor(EditHost item) {
        // A cleared selection empties the footer's menu data.
        if (item == null) {
            menuModel.clear();
            return;
        }

        EditHost parentItem;

        // Walk up to the top-level item
        for (parentItem = item; parentItem.getParent() != null; parentItem = parentItem.getParent()) {
            ;
        }


        Connectable[] children;


        // Only a top-level ConnectableHost supplies connectables; for any other root an empty
        // array is passed instead.
        if (parentItem instanceof ConnectableHost) {
            ConnectableHost group = (ConnectableHost) parentItem;

            menuModel.setConnectables(group.getConnectables());


        } else {
            menuModel.setConnectables(children = new Connectable[0]);
        }

    }


    public final void selectFirstIfNone() {
        // Needs setItems to have run with a model and a list.
        if (getSelection() == null && items.size() > 0) {
            selectIndex(0);
        }
    }

    /**
     * These static entry points are what the anonymous listeners in the constructor call.
     */
    public static void onSelectionChanged(EventListPanel panel, EditHost item) {
        panel.updateMenusFor(item);
    }

    public static void handleUp(EventListPanel listener) {
        listener.selectPrevious();
    }

    public static void handleDown(EventListPanel listener) {
        listener.selectNext();
    }
}
