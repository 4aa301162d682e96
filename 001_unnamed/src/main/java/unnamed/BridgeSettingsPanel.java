/*
 * A Swing panel that edits bridge channel capacity, channel mode, Ethernet port settings, maximum
 * frame size and RWPR port settings, backed by five models looked up by ConfigKey. The constructor
 * builds and lays out every widget, then creates the shared action listener, the Boolean icon
 * choice models, the combo renderer icons and the port-type cell editor. bind() fetches the models
 * and swaps a new ModePanel into contentPanel. After that, onModelChanged routes each model change
 * to an update method that copies model state into widgets, and each returns early until its model
 * reports loaded; handleAction writes check box and transport combo changes back into the port
 * model. modelBinder keeps the registered components invalid until the bridge, channel and port
 * models are all loaded.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public final class BridgeSettingsPanel extends BasePanel
{
    /**
     * The model fields stay null until bindModels assigns them, and the update methods dereference
     * them without checks, so model events must not arrive before bind.
     */
    private ChannelCapacityModel bridgeModel = null;
    
    private SettingsView channelModel = null;

    private ModePanel modeView = null;

    private PortTableController portModel = null;
    
    private MaxFrameSizeModel capacityModel = null;
    
    private RwprPanel rstpModel = null;
    
    /**
     * Groups the components registered in buildLayout so that validity and enabled state are set
     * on all of them at once; it is cleared in dispose.
     */
    private final ComponentBinder modelBinder = new ComponentBinder();

    private static final ConfigKey bridgeKey;
    private static final ConfigKey channelKey;
    private static final ConfigKey portKey;
    private static final ConfigKey capacityKey;
    private static final ConfigKey rstpKey;

    /**
     * The same array instance is returned by getRequiredKeys, listing every key that bind later
     * reads from the context.
     */
    private static final ConfigKey[] modelKeys;

    static
    {
        bridgeKey = new ConfigKey(ComponentType.ethernetChannelViewModel, ConfigName.DEFAULT);
        channelKey = new ConfigKey(ComponentType.ethernetLinkAggGroupModel, ConfigName.DEFAULT);
        portKey = new ConfigKey(ComponentType.ethernetPortViewModel, ConfigName.DEFAULT);
        capacityKey = new ConfigKey(ComponentType.ethernetMaxPacketSizeModel, ConfigName.DEFAULT);
        rstpKey = new ConfigKey(ComponentType.rwprPanelModel, ConfigName.DEFAULT);
        
        modelKeys = (new ConfigKey[] { bridgeKey, channelKey, portKey, capacityKey, rstpKey });
    }

    /**
     * Receives labels and check boxes in buildLayout and is refreshed in bindModels after each new
     * ModePanel is added.
     */
    private final MnemonicAllocator layoutHelper = new MnemonicAllocator();

    private final JLabel capacityLabel = new JLabel();
    private final JLabel capacityTypeLabel = new JLabel();
    private final JComboBox capacityTypeCombo = new JComboBox();

    private final JLabel channel1Label = new JLabel();
    private final DecimalSpinner channel1Spinner = new DecimalSpinner();

    private final JLabel channel2Label = new JLabel();
    private final DecimalSpinner channel2Spinner = new DecimalSpinner();

    private final JLabel ethernetPortsLabel = new JLabel();
    private final DestinationJTable portTable = new DestinationJTable();
    private final JScrollPane portScrollPane = new JScrollPane();
    
    private final DestinationJTable rstpPortTable = new DestinationJTable();
    private final JScrollPane rstpScrollPane = new JScrollPane();
    
    private final ToggleablePanel bridgePanel = new ToggleablePanel();
    private final JLabel bridgeIdLabel = new JLabel();
    private final JLabel bridgeIdValueLabel = new JLabel();
    private final JLabel priorityLabel = new JLabel("Priority:");
    private final DecimalSpinner prioritySpinner = new DecimalSpinner();
    
    private final JLabel transportModeLabel = new JLabel("Transport Channel Mode:");
    private final TransportModeComboBox transportModeCombo = new TransportModeComboBox();
    private final JLabel zeroCapacityLabel = new JLabel();

    private final JLabel maxFrameLabel = new JLabel();
    private final DecimalSpinner maxFrameSpinner = new DecimalSpinner();
    private final JCheckBox flowControlCheck = new JCheckBox();
    private final JCheckBox addressLearningCheck = new JCheckBox();
    private final JCheckBox linkStatusCheck = new JCheckBox();
    private final JPanel checkPanel = new JPanel();
    private final ColumnCellBinder tableRenderer = new ColumnCellBinder();
    /**
     * One listener instance is shared by the five controls in addListeners, so removeListeners can
     * detach exactly what was attached.
     */
    private final ActionListener actionListener;

    /**
     * The body runs after all field initializers, including those declared below the methods, so
     * buildLayout can use mainPanel, tabbedPane and the renderers. initModels must run before any
     * port update, because updatePortTab installs the ChoiceModels it creates as column renderers.
     */
    public BridgeSettingsPanel()
    {
        buildLayout();
        actionListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                handleAction(e);
            }

        };
        initModels();
        initRenderers();
        initEditors();
    }

    /**
     * Each ChoiceModel maps true and false to an icon and tooltip text; updatePortTab uses them to
     * render the auto-negotiation and link status columns.
     */
    private void initModels()
    {
        autoNegLabels = new ChoiceModel();
        autoNegLabels.addChoice(Boolean.TRUE, Icons.autoNegotiationResolved.getIcon(this), "Auto-negotiation resolved");
        autoNegLabels.addChoice(Boolean.FALSE, Icons.autoNegotiationUnresolved.getIcon(this), "Auto-negotiation not resolved");
        linkStatusLabels = new ChoiceModel();
        linkStatusLabels.addChoice(Boolean.TRUE, Icons.linkUp.getIcon(this), "Port link is up");
        linkStatusLabels.addChoice(Boolean.FALSE, Icons.linkDown.getIcon(this), "Port link is down");
    }

    /**
     * The provider answers only for column 4, the column whose editor updatePortTab sets, and asks
     * portModel for the types allowed in that row, so it needs bind to have run first.
     */
    private void initEditors()
    {
        portCellEditor.choicesProvider = new RowChoicesProvider() {
            public Object[] getChoices(int col, int row)
            {
                assert col == 4;
                return portModel.getAllowedTypes(row);
            }
        };
    }

    public ConfigKey[] getRequiredKeys()
    {
        return modelKeys;
    }

    /**
     * Each looked-up value is cast to its expected model type, so a context holding the wrong type
     * fails with ClassCastException before bindContext runs.
     */
    public void bind(ContextSource params)
    {
        bindModels
            ((ChannelCapacityModel)params.get(bridgeKey),
            (SettingsView)params.get(channelKey),
            (PortTableController)params.get(portKey),
            (MaxFrameSizeModel)params.get(capacityKey),
            (RwprPanel)params.get(rstpKey) );
        bindContext(params);
    }

    /**
     * rstpModel is left out of the null check and may be null; updatePortTab tests for that before
     * refreshing the RWPR tab.
     */
    private void bindModels(ChannelCapacityModel bridgeModel, SettingsView channelModel, PortTableController portModel, MaxFrameSizeModel capacityModel, RwprPanel rstpModel)
    {
        Preconditions.checkNotNull(bridgeModel, channelModel, portModel, capacityModel);
        this.bridgeModel = bridgeModel;
        this.channelModel = channelModel;
        this.portModel = portModel;
        this.capacityModel = capacityModel;
        this.rstpModel = rstpModel;

        // Each bind replaces any earlier ModePanel, so repeated binds do not stack panels in
        // contentPanel.
        contentPanel.removeAll();
        modeView = new ModePanel(layoutHelper, this.channelModel.getListView(), this.channelModel.isSelected());
        contentPanel.add(modeView.mainPanel, BorderLayout.CENTER);
        layoutHelper.refresh();
    }

    /**
     * The binder's component list is cleared before the base class disposes the panel.
     */
    public void dispose()
    {
        modelBinder.clear();
        super.dispose();
    }

    /**
     * Validity is recomputed on every event, whatever its source, so the panel becomes usable as
     * soon as the last of the bridge, channel and port models loads. Sources are matched by
     * identity against the bound models; any other source trips the assertion when assertions are
     * enabled and is otherwise ignored.
     */
    public void onModelChanged(EventSource source, ChangeEvent4 event)
    {
        updateFlowEnabled();
        if (source == bridgeModel)
        {
            updateBridgeTab();
        }
        else
        if (source == channelModel)
        {
            updateChannelTab();
        }
        else
        if (source == portModel)
        {
            updatePortTab();
        }
        else
        if (source == capacityModel)
        {
            updateMaxFrame();
        }
        else
        if (source == rstpModel)
        {
            updateRwprTab();
        }
        else
        {
            assert false : "Unknown model";
        }
    }

    /**
     * Does nothing until the port model is loaded, which is why updatePortTab calls it again once
     * ports arrive.
     */
    private void updateRwprTab()
    {
        if (!portModel.isLoaded())
        {
            return;
        }
        // When RWPR is inactive, its tab is removed and the other widgets are left as they are.
        if (!rstpModel.isRwprActive())
        {
            tabbedPane.remove(rwprPanel);
            return;
        }
        
        // Basic Setting is always the first tab, so a count of 1 means the RWPR tab was removed
        // earlier and must be added back. Example: inactive removes it (2 to 1 tabs), and the next
        // active event re-adds it (1 to 2).
        if (tabbedPane.getTabCount() == 1)
        {
            tabbedPane.addTab("RWPR Setting", rwprPanel);
        }
        
        bridgeIdValueLabel.setText(rstpModel.getSelectedItem().getDisplayText());
        // The spinner model is replaced only when the model hands out a different instance, which
        // avoids resetting the editor on every event.
        prioritySpinner.note = rstpModel.describePriorityRange(true);
        if (prioritySpinner.getModel() != rstpModel.getPriorityValue())
        {
            prioritySpinner.setModel(rstpModel.getPriorityValue());
        }
        
        // Columns are configured only when a new table model instance is installed, so later
        // events keep the existing column setup.
        if (rstpPortTable.getModel() != rstpModel.getTableModel())
        {
            rstpPortTable.setModel(rstpModel.getTableModel());
            rstpPortTable.setSelectionModel(rstpModel.getSelectionModel());
            rstpPortTable.configureColumn(0, 0, 5, true);
            rstpPortTable.configureColumn(1, 60, 5, true);
            rstpPortTable.configureColumn(2, 0, 5, true);
            rstpPortTable.configureColumn(3, 0, 5, true);
            rstpPortTable.configureFixedColumn(5, 75, 0, true, true);
            rstpPortTable.configureFixedColumn(6, 75, 0, true, true);
        }
        // Binding and row height are applied on every refresh, even when the table model is
        // unchanged.
        tableRenderer.bind(rstpModel, rstpPortTable);
        rstpPortTable.setRowHeight(30);
    }

    /**
     * After the model swap, the label is pointed at the first child of the spinner's current
     * editor, so it follows whatever editor is now in place.
     */
    private void updateMaxFrame()
    {
        maxFrameSpinner.setModel(capacityModel.getSpinnerModel());
        maxFrameLabel.setLabelFor(maxFrameSpinner.getEditor().getComponent(0));
    }

    /**
     * The capacity combo tooltip is taken from the selected item, then the Mbps text fields are
     * filled from the model, and the zero-capacity warning is recomputed last from the newly set
     * spinner models.
     */
    private void updateBridgeTab()
    {
        if (!bridgeModel.isLoaded())
        {
            return;
        }
        capacityTypeCombo.setModel(bridgeModel.getCapacityTypeModel());
        ValidatedCellRenderer.setTooltip(capacityTypeCombo, capacityTypeCombo.getSelectedItem());

        channel1Spinner.setModel(bridgeModel.getChannel1Model());
        channel2Spinner.setModel(bridgeModel.getChannel2Model());
        channel1Label.setLabelFor(channel1Spinner.getEditor().getComponent(0));
        channel2Label.setLabelFor(channel2Spinner.getEditor().getComponent(0));
        channel1MbpsField.setText(bridgeModel.getChannel1Mbps());
        channel2MbpsField.setText(bridgeModel.getChannel2Mbps());

        updateZeroWarning();
    }

    /**
     * The transport mode label and combo are visible only while channelModel.isSelected() is true;
     * modeView, created in bindModels, then reloads its own state.
     */
    private void updateChannelTab()
    {
        if (!channelModel.isLoaded())
        {
            return;
        }
        boolean pbb = channelModel.isSelected();
        setTransportVisible(pbb);
        modeView.refreshFromModel();
    }

    private void setTransportVisible(boolean enabled)
    {
        transportModeLabel.setVisible(enabled);
        transportModeCombo.setVisible(enabled);
    }

    /**
     * intValue drops any fraction, so a value below 1 counts as zero. Example: C1 = 0.5 and C2 = 0
     * both give 0, and the warning shows; C1 = 1.0 hides it.
     */
    private void updateZeroWarning()
    {
        BigDecimal channel1Value = (BigDecimal)bridgeModel.getChannel1Model().getValue();
        BigDecimal channel2Value = (BigDecimal)bridgeModel.getChannel2Model().getValue();
        if (channel1Value.intValue() == 0 && channel2Value.intValue() == 0)
        {
            zeroCapacityLabel.setVisible(true);
        }
        else
        {
            zeroCapacityLabel.setVisible(false);
        }
    }

    /**
     * Copies the port model's flags, the frame size spinner model and the transport mode into the
     * widgets, then rebuilds the port table columns only when the table model instance has
     * changed.
     */
    private void updatePortTab()
    {
        if (!portModel.isLoaded())
        {
            return;
        }

        flowControlCheck.setSelected(portModel.isResolved());
        addressLearningCheck.setSelected(portModel.isDirty());
        // linkStatusCheck starts hidden in buildLayout; this only ever shows it, and nothing here
        // hides it again if the feature later reports unavailable.
        if (portModel.isLinkStatusPropagationAvailable())
        {
            linkStatusCheck.setSelected(portModel.getLinkStatusPropagation());
            linkStatusCheck.setVisible(true);
        }
        
        maxFrameSpinner.setModel(capacityModel.getSpinnerModel());
        maxFrameLabel.setLabelFor(maxFrameSpinner.getEditor().getComponent(0));
        transportModeCombo.setSelectedItem(portModel.getSelection());

        if (portTable.getModel() != portModel.getTableModel())
        {
            portTable.setModel(portModel.getTableModel());
            portTable.setSelectionModel(portModel.getSelectionModel());
            portTable.setColumnRenderer(4, portCellRenderer);
            portTable.getColumnModel().getColumn(4).setCellEditor(portCellEditor);
            portTable.configureColumn(0, 0, 5, true);
            portTable.configureColumn(1, 60, 5, true);
            portTable.configureColumn(2, 0, 5, true);
            portTable.configureFixedColumn(4, 120, 0, true, true);
            portTable.configureFixedColumn(5, 70, 0, true, true);
            // The priority column shifts the later columns by one: with it, link status is column
            // 7 and auto-negotiation column 8, with column 6 widened; without it, they are columns
            // 6 and 7.
            if (portModel.hasPriorityColumn())
            {
                portTable.setColumnRenderer(8, autoNegLabels);
                portTable.setColumnRenderer(7, linkStatusLabels);
                
                portTable.configureColumn(6, 100, 4, true);
                portTable.configureColumn(7, 0, 5, true);
                portTable.configureColumn(8, 0, 5, true);
            }
            else
            {
                portTable.setColumnRenderer(7, autoNegLabels);
                portTable.setColumnRenderer(6, linkStatusLabels);

                portTable.configureColumn(6, 0, 5, true);
                portTable.configureColumn(7, 0, 5, true);
            }
        }
        tableRenderer.bind(portModel, portTable);
        portTable.setRowHeight(30);
        // The RWPR tab is refreshed here because updateRwprTab returns early while ports are not
        // loaded, so an RWPR event that came first would otherwise leave that tab empty.
        if (rstpModel != null && rstpModel.isLoaded())
        {
            updateRwprTab();
        }
    }

    /**
     * Only the bridge, channel and port models decide validity; the capacity and RWPR models do
     * not.
     */
    private void updateFlowEnabled()
    {
        boolean enabled = bridgeModel.isLoaded() && channelModel.isLoaded() && portModel.isLoaded();
        modelBinder.setValid(enabled);
    }

    public void setPanelEnabled(boolean enabled)
    {
        super.setPanelEnabled(enabled);
        modelBinder.setEnabled(enabled);
    }

    /**
     * The five controls share one listener; removeListeners detaches the same set, so the two
     * lists must be kept in step.
     */
    public void addListeners()
    {
        capacityTypeCombo.addActionListener(actionListener);
        flowControlCheck.addActionListener(actionListener);
        addressLearningCheck.addActionListener(actionListener);
        linkStatusCheck.addActionListener(actionListener);
        transportModeCombo.addActionListener(actionListener);
        super.addListeners();
    }

    public void removeListeners()
    {
        capacityTypeCombo.removeActionListener(actionListener);
        flowControlCheck.removeActionListener(actionListener);
        addressLearningCheck.removeActionListener(actionListener);
        linkStatusCheck.removeActionListener(actionListener);
        transportModeCombo.removeActionListener(actionListener);
        super.removeListeners();
    }

    /**
     * Registers the editable and display components with modelBinder, sets labels, names and
     * formats, and builds two tabs plus the main, bridge and check panels inside one grid-bag
     * layout.
     */
    private void buildLayout()
    {
        modelBinder.add(capacityTypeCombo);
        modelBinder.add(channel1Spinner);
        modelBinder.add(channel2Spinner);
        modelBinder.add(portTable);
        modelBinder.add(portScrollPane);
        modelBinder.add(flowControlCheck);
        modelBinder.add(addressLearningCheck);
        modelBinder.add(linkStatusCheck);
        modelBinder.add(comboRenderer);
        modelBinder.add(channel1MbpsField);
        modelBinder.add(channel2MbpsField);
        modelBinder.add(contentPanel);
        modelBinder.add(capacityLabel);
        modelBinder.add(capacityTypeLabel);
        modelBinder.add(channel1Label);
        modelBinder.add(channel2Label);
        modelBinder.add(ethernetPortsLabel);
        modelBinder.add(maxFrameLabel);
        modelBinder.add(maxFrameSpinner);
        modelBinder.add(rstpPortTable);
        modelBinder.add(rstpScrollPane);
        modelBinder.add(bridgePanel);
        modelBinder.add(transportModeLabel);
        modelBinder.add(transportModeCombo);
        modelBinder.add(zeroCapacityLabel);
        // Everything starts invalid; updateFlowEnabled validates it once the three required models
        // are loaded.
        modelBinder.setValid(false);
        capacityLabel.setText("Transport Channel Capacity:");
        capacityTypeLabel.setText("Capacity Type:");
        layoutHelper.allocateLabel(capacityTypeLabel, 65);
        capacityTypeLabel.setLabelFor(capacityTypeCombo);
        capacityTypeCombo.setRenderer(comboRenderer);
        capacityTypeCombo.setName("capacityTypeCombo");
        channel1Label.setText("Channel C1:");
        channel1Label.setLabelFor(channel1Spinner.getEditor().getComponent(0));
        layoutHelper.allocateLabel(channel1Label, 49);
        channel1Spinner.setName("channel1CapacitySpinner");
        channel2Label.setText("Channel C2:");
        channel2Label.setLabelFor(channel2Spinner.getEditor().getComponent(0));
        layoutHelper.allocateLabel(channel2Label, 50);
        channel2Spinner.setName("channel2CapacitySpinner");
        ethernetPortsLabel.setText("Ethernet Ports:");
        ethernetPortsLabel.setLabelFor(portTable);
        layoutHelper.allocateLabel(ethernetPortsLabel, 80);
        portTable.setPreferredScrollableViewportSize(new Dimension(100, 100));
        portTable.getTableHeader().setReorderingAllowed(false);
        portTable.setName("portTable");

        rstpPortTable.setPreferredScrollableViewportSize(new Dimension(100, 100));
        rstpPortTable.getTableHeader().setReorderingAllowed(false);
        rstpPortTable.setName("rstpPortTable");

        // Each table is placed in its scroll pane's viewport, and the scroll panes are what the
        // tabs show.
        portScrollPane.getViewport().add(portTable);
        rstpScrollPane.getViewport().add(rstpPortTable);
        
        maxFrameLabel.setText("Maximum Frame Size:");
        layoutHelper.allocateLabel(maxFrameLabel, 122);
        maxFrameLabel.setLabelFor(maxFrameSpinner);
        maxFrameSpinner.setName("MaxPacketSizeSpinner");
        // The pattern has no grouping and no fraction digits, so 1500 shows as "1500" rather than
        // with a separator, and fractions are rounded away.
        maxFrameSpinner.setFormat(new DecimalFormat("####"));
        flowControlCheck.setText("Enable Flow Control");
        layoutHelper.allocateCheckBox(flowControlCheck, 98);
        flowControlCheck.setName("flowControlCheck");
        addressLearningCheck.setText("Disable Address Learning");
        layoutHelper.allocateCheckBox(addressLearningCheck, 108);
        addressLearningCheck.setName("addressLearningCheck");
        linkStatusCheck.setText("Enable Link Status Propagation");
        layoutHelper.allocateCheckBox(linkStatusCheck, 107);
        linkStatusCheck.setName("linkStatusPropCheck");
        // Stays hidden until updatePortTab sees that link status propagation is available.
        linkStatusCheck.setVisible(false);
        
        channel1MbpsField.setEditable(false);
        channel1MbpsField.setBorder(null);
        channel1MbpsField.setName("channel1CapacityMbpsTextField");

        channel2MbpsField.setEditable(false);
        channel2MbpsField.setBorder(null);
        channel2MbpsField.setName("channel2CapacityMbpsTextField");

        // Hidden at start; updateZeroWarning shows it only when both channel capacities truncate
        // to 0.
        zeroCapacityLabel.setVisible(false);
        zeroCapacityLabel.setIcon(Icons.warning.getIcon(this));
        zeroCapacityLabel.setText("Channel Capacity is 0.");
        zeroCapacityLabel.setName("zeroCapacityWarningLabel");

        bridgeIdLabel.setText("Bridge ID:");

        transportModeCombo.setModel(new DefaultComboBoxModel(Mode.DEFAULT.allValues()));
        transportModeLabel.setLabelFor(transportModeCombo);
        layoutHelper.allocateLabel(transportModeLabel, 82);
        // The tooltip names the Mode.DAC_COMPATIBLE label so that the text follows that enum
        // constant's label.
        String toolTipText = "<html><table><tr><td width=\"240\">This must be set the same at both ends of the channel."
            + " Choose '"+ Mode.DAC_COMPATIBLE.label + "' if"
            + " there is a DAC ES at the other end of the channel."
            + "</td></tr></table></html>";
        toolTipText = HtmlUtil.format(toolTipText);
        transportModeCombo.setToolTipText(toolTipText);

        bridgePanel.setLayout(new GridBagLayoutLowMem());
        bridgePanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder("Bridge Information"),
                BorderFactory.createEmptyBorder(6, 6, 6, 6)
        ));
        bridgePanel.setSize(200, 200);
        bridgePanel.add(bridgeIdLabel, new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(6, 6, 3, 3), 0, 0));
        bridgePanel.add(bridgeIdValueLabel, new GridConstraints(1, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(6, 3, 3, 6), 0, 0));
        bridgePanel.add(priorityLabel, new GridConstraints(0, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(3, 6, 6, 3), 0, 0));
        bridgePanel.add(prioritySpinner, new GridConstraints(1, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(3, 3, 6, 6), 0, 0));

        rwprPanel.setLayout(new GridBagLayoutLowMem());
        rwprPanel.add(rstpScrollPane, GridBagUtil.createGrowCell(0, 0, 2, 2));
        rwprPanel.add(bridgePanel, GridBagUtil.createPaddedCell(2, 0, 1, 1, 0, 0));
        rwprPanel.add(new FillerPanel(), GridBagUtil.createSpanOffset(3, 0, 0, 0));
        
        tabbedPane.setBorder(BorderFactory.createEmptyBorder());
        tabbedPane.addTab("Basic Setting", portScrollPane);
        // Both tabs exist from the start; updateRwprTab later removes or re-adds the RWPR tab,
        // relying on Basic Setting staying first.
        tabbedPane.addTab("RWPR Setting", rwprPanel);

        mainPanel.setLayout(new GridBagLayoutLowMem());
        mainPanel.add(capacityLabel, new GridConstraints(0, 0, 2, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 0), 0, 0));
        mainPanel.add(capacityTypeLabel, new GridConstraints(0, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 12, 6, 12), 0, 0));
        mainPanel.add(capacityTypeCombo, new GridConstraints(1, 1, 2, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 0), 0, 0));
        mainPanel.add(channel1Label, new GridConstraints(0, 2, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 12, 6, 12), 0, 0));
        mainPanel.add(channel1Spinner, new GridConstraints(1, 2, 1, 1, 0.0D, 0.0D, 18, 2, new Insets(0, 0, 6, 0), 0, 0));
        mainPanel.add(channel1MbpsField, new GridConstraints(2, 2, 1, 1, 0.0D, 0.0D, 17, 2, new Insets(0, 6, 6, 0), 0, 0));
        mainPanel.add(channel2Label, new GridConstraints(0, 3, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 12, 12, 12), 0, 0));
        mainPanel.add(channel2Spinner, new GridConstraints(1, 3, 1, 1, 0.0D, 0.0D, 18, 2, new Insets(0, 0, 12, 0), 0, 0));
        mainPanel.add(channel2MbpsField, new GridConstraints(2, 3, 1, 1, 0.0D, 0.0D, 17, 2, new Insets(0, 6, 12, 0), 0, 0));
        mainPanel.add(zeroCapacityLabel, new GridConstraints(0, 4, 3, 1, 0.0D, 0.0D, 17, 2, new Insets(0, 6, 12, 0), 0, 0));
        mainPanel.add(transportModeLabel, new GridConstraints(0, 5, 3, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 6, 0), 0, 0));
        mainPanel.add(transportModeCombo, new GridConstraints(0, 6, 3, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 12, 12, 0), 0, 0));
        mainPanel.add(warningPanel, new GridConstraints(2, 7, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 0), 140, 0));

        checkPanel.setLayout(new GridBagLayoutLowMem());
        checkPanel.add(maxFrameLabel, new GridConstraints(4, 1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(6, 0, 0, 12), 0, 0));
        checkPanel.add(maxFrameSpinner, new GridConstraints(5, 1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(6, 0, 0, 12), 0, 0));
        checkPanel.add(flowControlCheck, new GridConstraints(0, 1, 2, 1, 1.0D, 0.0D, 17, 2, new Insets(6, 0, 0, 24), 0, 0));
        checkPanel.add(addressLearningCheck, new GridConstraints(2, 1, 2, 1, 1.0D, 0.0D, 17, 2, new Insets(6, 0, 0, 24), 0, 0));
        checkPanel.add(linkStatusCheck, new GridConstraints(6, 1, 2, 1, 1.0D, 0.0D, 17, 2, new Insets(6, 0, 0, 24), 0, 0));

        setLayout(new GridBagLayoutLowMem());
        add(mainPanel, new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 12), 0, 0));
        add(contentPanel, new GridConstraints(1, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 0), 0, 0));
        add(ethernetPortsLabel, new GridConstraints(0, 8, 3, 1, 1.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 0), 0, 0));
        add(tabbedPane, new GridConstraints(0, 9, 3, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 6, 0), 0, 0));
        add(checkPanel, new GridConstraints(0, 11, 3, 1, 1.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Maps each control to one port model setter, passing the control's current state; events from
     * other sources match no branch.
     */
    private void handleAction(ActionEvent e)
    {
        Object source;
        if ((source = e.getSource()) == flowControlCheck)
        {
            portModel.setAllHidden(flowControlCheck.isSelected());
        }
        else
        if (source == addressLearningCheck)
        {
            portModel.setPortUp(addressLearningCheck.isSelected());
        }
        else
        if (source == linkStatusCheck)
        {
            portModel.setLinkStatusPropagation(linkStatusCheck.isSelected());
        }
        else
        if (source == transportModeCombo)
        {
            // The combo model holds Mode.DEFAULT.allValues(), so the selected item is cast to
            // Mode.
            portModel.setSelection((Mode)transportModeCombo.getSelectedItem());
        }
    }

    /**
     * These fields are declared after the methods but are still initialized before the constructor
     * body, so buildLayout can use them.
     */
    private final JPanel mainPanel = new JPanel();
    private final JTextField channel1MbpsField = new JTextField();
    private final JTextField channel2MbpsField = new JTextField();
    private final ToggleablePanel contentPanel = new ToggleablePanel(new BorderLayout());
    /**
     * Assigned in initModels and installed as column renderers in updatePortTab.
     */
    private ChoiceModel autoNegLabels;
    private ChoiceModel linkStatusLabels;
    private final JPanel warningPanel = new JPanel();
    private final ValidatedCellRenderer comboRenderer = new ValidatedCellRenderer();
    private final PortCellRenderer portCellRenderer = new PortCellRenderer(false, false);
    /**
     * Its choices provider is set in initEditors, and updatePortTab installs it on port table
     * column 4.
     */
    private final PortCellEditor portCellEditor = new PortCellEditor();
    private final ToggleablePanel rwprPanel = new ToggleablePanel();
    private JTabbedPane tabbedPane = new JTabbedPane();

    /**
     * Gives the capacity combo renderer a default icon and a separate icon for items in
     * ValidationState.INVALID.
     */
    private void initRenderers()
    {
        comboRenderer.defaultIcon = Icons.defaultItem.getIcon(this);
        comboRenderer.putIcon(ValidationState.INVALID, Icons.invalidItem.getIcon(this));
    }

}
