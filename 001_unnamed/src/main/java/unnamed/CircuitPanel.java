/*
 * Builds a grid panel that shows one cell per slot of a SlotArray, with an optional legend of
 * labels and mnemonic checkboxes, and keeps a grid canvas and a link overlay drawn beneath the
 * cells. Each slot's aggregate and weight values notify one shared listener, which re-runs
 * ConnectionStateUpdater on the grid and repaints the panel. updateFromBus is a separate step:
 * callers invoke it to switch the overlay's drawing strategy to match the bus mode.
 */
package unnamed;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.JLabel;

public class CircuitPanel {
    
    /**
     * Field initializers have already run when this body starts, so panel, layout, listener and
     * the bindings exist. Slots flagged aggregated go to column 5 with their checkbox in column 6,
     * and the others go to column 1 with their checkbox in column 0. The row is always one past
     * the slot id, which leaves row 0 for the legend labels.
     */
    public CircuitPanel (final SlotArray layout, final boolean showLegend) {
        this.bus = layout;
        Insets insets = new Insets(6, 6, 6, 6);
        this.panel.setDoubleBuffered(false);
        if (showLegend) {
            this.panel.add(aggregatedTopLabel, GridBagUtil.createCompactCell(0, 0));
            this.panel.add(aggregatedLabel, GridBagUtil.createCompactCell(6, 0));
        }
        ChannelCell[] cells = new ChannelCell[this.bus.slotCount()];
        for (int i = 0; i < this.bus.slotCount(); i++) {
            AggregateWeight ch = this.bus.slot(i);
            ChannelCell cell = new ChannelCell(ch, true);
            cells[i] = cell;
            if (ch.aggregated) {
                panel.add(cell.panel, GridBagUtil.createInsetCell(5, 1 + ch.id, insets));
                panel.add(cell.panel, GridBagUtil.createInsetCell(5, 1 + ch.id, insets));
            } else {
                panel.add(cell.panel, GridBagUtil.createInsetCell(1, 1 + ch.id, insets));
            }
            if (showLegend) {
                // keys '1', '2', ... select the slots in order
                int mnemonic = i + 49;
                cell.setMnemonic(mnemonic);
                ToggleCheckBox selector = new ToggleCheckBox();
                selector.setMnemonic(mnemonic);
                // The checkbox is bound to the same aggregate value the cell shows, so toggling it
                // fires the listener registered below.
                this.mnemonics.bindCheckBox(selector, ch.aggregate);
                if (ch.aggregated) {
                    panel.add(selector, GridBagUtil.createInsetCell(6, 1 + ch.id, insets));
                } else {
                    panel.add(selector, GridBagUtil.createInsetCell(0, 1 + ch.id, insets));
                }
            }
            // After this, any change to either value re-runs refresh for the whole grid.
            ch.aggregate.addListener(this.listener);
            ch.weight.addListener(this.listener);
        }
        // The three fillers in columns 2 to 4 of the top row hold open the space between the slot
        // columns, with padding values 35, 80 and 31.
        panel.add(new FillerPanel(), new GridConstraints(2, 0, 1, 4, 0.0, 0.0, 10, 1,
                new Insets(0, 0, 0, 0), 35, 0));
        panel.add(new FillerPanel(), new GridConstraints(3, 0, 1, 4, 0.0, 0.0, 10, 1,
                new Insets(0, 0, 0, 0), 80, 0));
        panel.add(new FillerPanel(), new GridConstraints(4, 0, 1, 4, 0.0, 0.0, 10, 1,
                new Insets(0, 0, 0, 0), 31, 0));
        // The canvas shares the panel's layout object and is sized 7 by 6, the seven columns 0 to
        // 6 used above.
        this.grid = new GridCanvas(this.layout, 7, 6);
        this.stateUpdater = new ConnectionStateUpdater(this.grid);
        this.matrix = new LinkOverlay(cells, this.grid);
        // Swing paints children added earlier on top, so this overlay is drawn over the grid
        // canvas added two lines later, and both lie under the cells and labels added before them.
        this.panel.add(this.matrix.canvas, GridBagUtil.createCenterSpan(0, 0, 7, 6));
        this.grid.setForegroundColor(new Color(0xFEFBB9));
        panel.add(this.grid.canvas, GridBagUtil.createCenterSpan(0, 0, 7, 6));
        // Draws the current slot state once before the panel is first shown.
        refresh();
    }

    
    private void refresh () {
        this.stateUpdater.update(this.bus);
        this.panel.repaint();
    }

    /**
     * Any other mode leaves the current strategy unchanged, and it raises AssertionError only when
     * assertions are enabled for this class.
     */
    public final void updateFromBus () {
        BridgeMode mode = this.bus.getState();
        if (mode == BridgeMode.TRANSPARENT) {
            this.matrix.setStrategy(LinkOverlay.allPairsStyle);
        } else if (mode == BridgeMode.MIXED) {
            this.matrix.setStrategy(LinkOverlay.sideStyle);
        } else if (mode == BridgeMode.VLAN) {
            this.matrix.setStrategy(LinkOverlay.diagonalStyle);
        } else {
            if (!assertionsDisabled) { throw new AssertionError(); }
        }
    }
    
    public static void refreshFrom (final CircuitPanel circuitPanel) {
        circuitPanel.refresh ();
    }
    
    
    /**
     * Registered on every slot's aggregate and weight values, so each change redraws the whole
     * grid rather than one cell.
     */
    private ChangeListener3 listener = new ChangeListener3 () {
                                           public final void onChange (final ChangeEvent2 event) {
        CircuitPanel.refreshFrom (CircuitPanel.this);
    }
    }
    ;
    
    private final JLabel aggregatedTopLabel = new JLabel ("Aggregated");
    private final JLabel aggregatedLabel = new JLabel ("Aggregated");
    
    /**
     * This field must stay declared before panel, because field initializers run in textual order
     * and panel is built with this layout.
     */
    private final GridBagLayoutLowMem layout = new GridBagLayoutLowMem ();
    
    public final ToggleablePanel panel = new ToggleablePanel (this.layout);
    
    private final SlotArray bus;
    
    private final GridCanvas grid;
    private final ConnectionStateUpdater stateUpdater;
    
    public final LinkOverlay matrix;
    
    private final ComponentBindings mnemonics = new ComponentBindings ();
    
    /**
     * True when assertions are disabled for this class; it is read once when the class
     * initializes.
     */
    public static final boolean assertionsDisabled;

    static {
        assertionsDisabled = !(CircuitPanel.selfClass == null ? (selfClass = classForName("unnamed.CircuitPanel")) : CircuitPanel.selfClass).desiredAssertionStatus();
    }
    
    
    public static Class selfClass;

    /**
     * A missing class is rethrown as NoClassDefFoundError that carries the original exception as
     * its cause.
     */
    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
