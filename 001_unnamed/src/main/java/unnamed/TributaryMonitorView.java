package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Panel for managing (enabling/disabling) tributary performance monitoring.
 */
public final class TributaryMonitorView extends BasePanel2 implements ExtendedComponent {

    // source components
    private final TributaryModel source;                  // tributary source
    /**
     * The controller holds the monitored tributary index, the direction and the enabled state
     * shown by this view.
     */
    private final PriorityModel controller;      // source monitor status
    private final DataSource settings;           // tributary status source

    // monitor components
    private TributaryItem[] tributaries;      // list of available tributaries

    // view components

    // control panel
    private final ToggleablePanel directionPanel;        // connection controls panel
    private final JComboBox tributaryCombo;            // available tributaries
    private final JToggleButton busFacingButton; // tributary direction toggles
    private final JToggleButton lineFacingButton;
    private final JLabel helpLabel;          // enablement info label
    private final JCheckBox monitoringCheckBox;          // enable/disable all monitoring toggle
    private final ActionListener tributarySelectListener;
    private final ToggleablePanel formPanel;

    // view panel
    private final MnemonicAllocator infoLayout;         // info/graph panel layout
    private final LiveDataPanel summaryPanel;    // information (summary) panel
    private final ClearSessionPanel graphPanel;
    private final JLabel statusLabel;        // status indicator label
    
    private final ActionListener monitoringListener;
    private JLabel tributaryLabel;
    /**
     * This mirrors controller.isValid() as of the last controller event.
     */
    private boolean monitorActive;


    // -----------------------------------------------------------------------
    // Construction

    /**
     * Constructor
     */
    public TributaryMonitorView(Context context, final TributaryModel source, final PriorityModel controller, final DataSource settings) {
        super(context);
        this.directionPanel = new ToggleablePanel(new GridBagLayoutLowMem());
		this.tributaryCombo = new JComboBox();
        this.busFacingButton = new JToggleButton("Bus Facing");
        this.lineFacingButton = new JToggleButton("Line Facing");
        this.helpLabel = new JLabel("To apply changes to the monitoring press the Send button.");
        this.monitoringCheckBox = new JCheckBox("Enable Tributary Performance Monitoring");
        this.formPanel = new ToggleablePanel(new GridBagLayoutLowMem());
        this.infoLayout = new MnemonicAllocator();
        // The value 2 is SwingConstants.LEFT, the label's horizontal alignment.
        this.statusLabel = new JLabel("Press Send to start monitoring", Icons.STATUS.icon(), 2);
        this.tributaryLabel = new JLabel("Monitored Tributary:");
        
        this.source = source;
        this.controller = controller;
        this.settings = settings;

        // attach action sources
        this.addSource(this.source);
        this.addSource(this.controller);
        this.addSource(this.settings);

        // listen to events from sources
        this.listenTo(this.source);
        this.listenTo(this.controller);
        this.listenTo(this.settings);

        // view change listeners
        this.tributarySelectListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The combo index is sent as the controller's count. selectCurrentTributary maps
                // it back, so the combo order must match the tributary indexes.
                controller.setCount(tributaryCombo.getSelectedIndex());
            }
        };

        this.monitoringListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ful) {
                applyMonitoring();
            }
        };

        // initialize view/layout components (after the listeners, which it attaches)
        this.buildLayout();

        // view widgets
        final TrackerGroup pollGroups = this.controller.getTimer();

        // These panels are built from the controller's timer group. They are placed in no panel
        // here and are exposed through the accessors.
        this.summaryPanel = new LiveDataPanel(pollGroups.channels);
        this.graphPanel = new ClearSessionPanel(pollGroups, this.infoLayout);
    }


    private void buildLayout() {
        // configure labels
        this.statusLabel.setFont(UiTheme.getBoldDefaultFont());
        // The status label stays hidden until updateStatusVisibility finds the controller
        // available, running and enabled.
        this.statusLabel.setVisible(false);

        // configure tributary selector combo box control
        this.tributaryCombo.setRenderer(new TributaryCellRenderer());
        this.tributaryCombo.addActionListener(this.tributarySelectListener);
        
        // configure tributary direction controls
        final ButtonGroup directionButtonGroup = new ButtonGroup();
        directionButtonGroup.add(this.busFacingButton);
        directionButtonGroup.add(this.lineFacingButton);
        this.busFacingButton.setMnemonic('B');
        this.lineFacingButton.setMnemonic('L');
        this.busFacingButton.setMargin(new Insets(0, 0, 0, 3));
        this.lineFacingButton.setMargin(new Insets(0, 0, 0, 3));
        // Bus facing is only the initial choice; updateDirectionButtons replaces it with the
        // controller's priority on each event.
        this.busFacingButton.setSelected(true);
        this.busFacingButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ful) {
                // Only a click that leaves this button selected changes the direction.
                if (busFacingButton.isSelected()) {
                    setDirection(TributaryDirection.BUS_FACING);
                }
            }
        });
        this.lineFacingButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ful) {
                if (lineFacingButton.isSelected()) {
                    setDirection(TributaryDirection.LINE_FACING);
                }
            }
        });
        this.monitoringCheckBox.addActionListener(this.monitoringListener);
        this.monitoringCheckBox.setMnemonic('T');
        
        // configure general controls
        this.helpLabel.setVisible(false);
        
        // configure icons
        this.helpLabel.setIcon(Icons.HELP.iconFor(this));

        this.busFacingButton.setIcon(Icons.BUS_FACING.iconFor(this));
        this.lineFacingButton.setIcon(Icons.LINE_FACING.iconFor(this));

        // allocate controls into panels (to hide all at once)

        // setup tributary selector label
        this.tributaryLabel.setLabelFor(this.tributaryCombo);

        // populate form panel items
        // setup tributary selection controls
        this.formPanel.add(this.tributaryLabel, GridBagUtil.createSpanInsets(0, 1, 2, 1, new Insets(0, 0, 6, 0)));
        this.formPanel.add(this.tributaryCombo, GridBagUtil.createSpanInsets(0, 2, 2, 1, new Insets(0, 0, 12, 0)));
        // setup direction controls
        this.formPanel.add(new JLabel("Monitored Direction:"), GridBagUtil.createSpanInsets(0, 3, 2, 1, new Insets(0, 0, 6, 0)));
        this.formPanel.add(this.busFacingButton, GridBagUtil.createCellWithInsets(0, 4, new Insets(0, 0, 0, 6))); // space buttons
        this.formPanel.add(this.lineFacingButton, GridBagUtil.createCell(1, 4));
        // general info
        this.formPanel.add(this.helpLabel, GridBagUtil.createSpanInsets(0, 5, 2, 1, new Insets(18, 0, 6, 0)));

        // populate control panel items
        this.directionPanel.setComponentEnabled(this.formPanel, false);
        this.directionPanel.add(this.statusLabel, GridBagUtil.createCellWithInsets(0, 1, new Insets(0, 0, 12, 0)));
        this.directionPanel.add(this.formPanel, GridBagUtil.createCell(0, 2));
    }
    
    private void applyMonitoring() {
        // tell controller to start / stop monitoring based on our boolean
        if (this.monitoringCheckBox.isSelected()) {
        	// assume tributary #0 by default
        	this.controller.setCount(0);
        }
        else {
            // Unchecking resets the controller instead of sending a count.
            this.controller.reset();
        }
        
        // refresh config
        this.refreshMonitoring();
    }
    
    /**
     * Method to set the tributary facing to monitor
     * @param facing type of tributary facing to monitor
     */
    private void setDirection(TributaryDirection facing) {
        this.controller.setPriority(facing);
    }

    
    // -----------------------------------------------------------------------
    // Events

    public void onEvent(ChangeEvent4 evt) {

        // update source / source monitor
        if (evt.getSource() == this.source) {
            // update tributary information
            this.reloadTributaries();
        }
        else if (evt.getSource() == this.controller) {
            // update monitoring config
            this.refreshMonitoring();
            
            // update monitoring status - which tributary - the running state
            this.selectCurrentTributary();
            // The status label is visible only when the controller is available, running and
            // enabled all at once.
            this.updateStatusVisibility();

            // update whether to show data or not
            this.syncActive();
        }

        else if (evt.getSource() == this.settings) {
            this.updateTributaryLabels();
        }
        
        // Direction buttons and notifyChanged run for every event, whichever source sent it.
        this.updateDirectionButtons();
        this.notifyChanged();
    }

    private void syncActive() {
        // The value is sampled here and read later by isMonitorActive.
        this.monitorActive = this.controller.isValid();
    }
    
    private void refreshMonitoring() {
        // remove temporary listener
        this.monitoringCheckBox.removeActionListener(this.monitoringListener);

        // get enabled state
        boolean state;
        this.monitoringCheckBox.setSelected(state = this.controller.isEnabled());
        
        // refresh views
        this.directionPanel.setChildrenEnabled(state);

        // enable/disable info panels
        this.summaryPanel.setChildrenEnabled(state);
        this.graphPanel.setChildrenEnabled(state);
        
        // re-add listener
        this.monitoringCheckBox.addActionListener(this.monitoringListener);
    }
    
    private void updateStatusVisibility() {
        // update status bar appearance (visible or invisible)
        this.statusLabel.setVisible(this.controller.isAvailable() && this.controller.isRunning() && this.controller.isEnabled());
    }

    private void updateDirectionButtons() {
        // select correct tributary direction button
        JToggleButton directionButton;
        
        // Any other priority, such as the code-0 value, leaves the current button selection
        // unchanged.
        if (this.controller.getPriority() == TributaryDirection.BUS_FACING) {
            // select bus facing
            directionButton = this.busFacingButton;
        }
        else if (this.controller.getPriority() == TributaryDirection.LINE_FACING) {
            // select line facing
            directionButton = this.lineFacingButton;
        }
        else {
            // Returning here skips the selection update, so the last selected button stays
            // selected.
            return;
        }
        
        // update button selection
        directionButton.setSelected(true);
    }
    
    private void updateTributaryLabels() {
    	TributaryItem tributary;
    	// Tributary numbers are one-based, so status is read at number - 1. Trib #3 reads index 2.
    	for (int i = 0; i < this.tributaries.length; i++) {
    		(tributary = this.tributaries[i]).status = this.settings.getTributaryStatus(tributary.number - 1);
    	}
    }
    
    /**
     * The selection is restored after the refill because clearing and refilling the combo loses
     * it.
     */
    private void reloadTributaries() {
        // reload tributary information
        this.fillTributaries();
        // restore last selected item
        this.selectCurrentTributary();
        
        this.updateTributaryLabels();
    }
    
    private void fillTributaries() {
        // remove fill listener
        this.tributaryCombo.removeActionListener(this.tributarySelectListener);

        // clear
        this.tributaryCombo.removeAllItems();

        // populate tributary list
        this.tributaries = new TributaryItem[this.source.getTributaryCount()];
        for (int i = 0; i < this.tributaries.length; ++i) {
        	// initialize item
            this.tributaries[i] = new TributaryItem(this.source.getTributaryNumber(i));

            // update initialized item's user description
            this.tributaries[i].name = this.source.getTributaryName(i);

        	// update combo box
            this.tributaryCombo.addItem(this.tributaries[i]);
        }
        
        // restore tributary combo box action listener
        this.tributaryCombo.addActionListener(this.tributarySelectListener);
    }
    
    private void selectCurrentTributary() {
        // remove type change listener
        this.tributaryCombo.removeActionListener(this.tributarySelectListener);

        // select current tributary
        this.tributaryCombo.setSelectedIndex(this.controller.getCount());
        
        // restore type change listener
        this.tributaryCombo.addActionListener(this.tributarySelectListener);

    }
    
    // -----------------------------------------------------------------------
    // Accessors
    
    public final JCheckBox getMonitoringCheckBox() {
        return this.monitoringCheckBox;
    }

    // direction panel
    public final JComponent getDirectionPanel() {
        return this.directionPanel;
    }

    public final JComponent getSummaryPanel() {
        return this.summaryPanel;
    }

    public final JComponent getGraphPanel() {
        return this.graphPanel;
    }

    public final boolean isMonitorActive() {
        return this.monitorActive;
    }
    
    
    
    // -----------------------------------------------------------------------
    // Inner classes

    /**
     * Combo box display object
     */
    private static final class TributaryCellRenderer extends JPanel implements ListCellRenderer {

        private JLabel numberLabel = new JLabel();
        private JLabel nameLabel = new JLabel();
        private IconRowBuilder iconRenderer = new IconRowBuilder();



        /**
         * Constructor
         */
        public TributaryCellRenderer() {
            this.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
            // One renderer panel is reused for every cell, so double buffering is turned off.
            this.setDoubleBuffered(false);

            // configure sub-components
            this.numberLabel.setOpaque(false);
            this.nameLabel.setOpaque(false);
            
            this.numberLabel.setFont(UiTheme.getThemeFont());
            this.nameLabel.setFont(UiTheme.getThemeFont());
            
            // Fixed label widths keep the number, name and icon columns aligned across rows.
            this.numberLabel.setPreferredSize(new Dimension(55, 22));
            this.nameLabel.setPreferredSize(new Dimension(163, 22));
        }



        // -----------------------------------------------------------------------
        // ListCellRenderer Interface

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // cast to expected object type
            final TributaryItem tributary;
            tributary = (TributaryItem)value;

            // The reused panel is emptied on each call so earlier cells' components do not pile
            // up.
            this.removeAll();

            // populate panel based on item
            if (tributary != null) {
                this.setTributary(tributary);
            }

            // update color based on selection status
            this.setBackground(isSelected ? MetalLookAndFeel.getMenuSelectedBackground() : MetalLookAndFeel.getMenuBackground());
            
            return this;
        }

        // configure panel to represent the given item
        private void setTributary(TributaryItem item) {
            // initialize values
            this.numberLabel.setText("Trib #" + String.valueOf(item.number) + " ");
            this.nameLabel.setText(quotedName(item));

            // get panel for the given item
            final JComponent iconPanel = this.iconRenderer.build(item.status, new Dimension(16, 16), SwingConstants.LEFT, 0);

            // add subcomponent panels to this panel
            this.add(this.numberLabel);
            this.add(this.nameLabel);
            this.add(iconPanel);
        }

       /**
        * Configure name to display
        */
        private static String quotedName(TributaryItem item) {
            final String s = item.name;
            // A null or empty name shows nothing. The name Main shows as "Main" with the quotes.
            return (s != null && s.length() > 0) ? "\"" + s + "\"" : "";
        }



        // suppress update repainters
        @Override
        public final void repaint(long longNum, int intNum1, int intNum2, int intNum3, int intNum4) {}
        @Override
        public final void repaint(Rectangle aWTRect) {}
        @Override
        public final void firePropertyChange(String s, Object oldValue, Object newValue) {if (s == "text") { super.firePropertyChange(s, oldValue, newValue);}}
        @Override
        public final void firePropertyChange(String s, byte bytenew, byte bytenew2) {}
        @Override
        public final void firePropertyChange(String s, char charnew, char charnew2) {}
        @Override
        public final void firePropertyChange(String s, short shortnew, short shortnew2) {}
        @Override
        public final void firePropertyChange(String s, int intnew, int intnew2) {}
        @Override
        public final void firePropertyChange(String s, long longnew, long longnew2) {}
        @Override
        public final void firePropertyChange(String s, float fnew2, float fnew) {}
        @Override
        public final void firePropertyChange(String s, double new2, double Dnew) {}
        @Override
        public final void firePropertyChange(String s, boolean newboolean, boolean oldboolean) {}
    }
    
}
