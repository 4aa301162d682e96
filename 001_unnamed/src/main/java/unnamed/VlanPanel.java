/*
 * Panel that shows the VLAN tagging port table of a PortVlanTable model, bound from a context
 * under its single required key. Until bind runs the model is null, so model events must not
 * arrive earlier. Each change event from the model re-enables tracked components from the loaded
 * flag, swaps in a new table model when it differs, and refreshes the incoming and outgoing frame
 * details. A table with no columns is replaced in the scroll pane by a label saying VLAN tagging
 * is unsupported.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class VlanPanel extends BasePanel
{

    public VlanPanel()
    {
        model = null;
        selectionHelper = new ComponentBinder();
        tableDecorator = new ColumnCellBinder();
        portTable = new DestinationJTable();
        tableScrollPane = new JScrollPane(portTable);
        portsLabel = new JLabel("Ethernet VLAN Tagging Ports/Channels:");
        noVlanLabel = new JLabel("This module does not support VLAN tagging.");
        incomingValueLabel = new JLabel();
        outgoingValueLabel = new JLabel();
        outgoingField = new InfoPanel();
        incomingField = new InfoPanel();
        modeLabel = new JLabel();
        buildLayout();
    }

    public final ConfigKey[] getRequiredKeys()
    {
        // Returns the shared static array itself, not a copy.
        return vlanPortRefs;
    }

    public final void bind(ContextSource contextsource)
    {
        setModel((PortVlanTable)contextsource.get(vlanPortRef));
        bindContext(contextsource);
    }

    private void setModel(PortVlanTable portvlantable)
    {
        Preconditions.checkNotNull(portvlantable);
        model = portvlantable;
    }

    public final void dispose()
    {
        selectionHelper.detach();
        super.dispose();
    }

    public final void setActive(boolean flag)
    {
        super.setActive(flag);
        selectionHelper.setActive(flag);
    }

    private void refreshFromModel()
    {
        // The tracked components are enabled only once the model reports it is loaded.
        boolean flag = model.isLoaded();
        selectionHelper.setEnabled(flag);
    }

    public final void onModelChanged(EventSource eventsource, ChangeEvent4 modelchange)
    {
        // Runs for any event source, before the source check.
        refreshFromModel();
        if(eventsource == model)
        {
            updateTable();
            updateDetails();
        } else
            assert false : "Unknown model";
    }

    private void updateDetails()
    {
        incomingValueLabel.setIcon(model.getStartIcon());
        incomingField.setMessage(model.getStartText());
        outgoingValueLabel.setIcon(model.getEndIcon());
        outgoingField.setMessage(model.getEndText());
        modeLabel.setText((new StringBuffer()).append("VLAN Mode '").append(model.getToolTip()).append("' Description:").toString());
        // When the tooltip is null the mode label reads 'null', but the whole bottom panel is
        // hidden then.
        bottomPanel.setVisible(model.getToolTip() != null);
    }

    private void updateTable()
    {
        // Compared by identity, so columns are configured only when the model hands out a
        // different table model, not on every event.
        if(portTable.getModel() != model.getTableModel())
        {
            portTable.setModel(model.getTableModel());
            portTable.setSelectionModel(model.getSelectionModel());
            // With zero columns, the viewport's view becomes noVlanLabel instead of the table, and
            // the ports label is disabled through the helper.
            if(portTable.getModel().getColumnCount() > 0)
            {
                selectionHelper.setComponentEnabled(portsLabel, true);
                // JViewport.add replaces the viewport's single view, so this switches back from
                // noVlanLabel to the table.
                tableScrollPane.getViewport().add(portTable);
                tableDecorator.configureColumns(model, portTable);
                portTable.setColumnVisible(4, false);
                portTable.setColumnWidth(0, 20, 10, true);
                portTable.setColumnWidth(2, 155, 10, true);
                portTable.setColumnWidth(3, 20, 10, true);
                portTable.setColumnWidth(4, 20, 10, true);
                portTable.setColumnWidth(5, 20, 10, true);
                portTable.getCellRenderer(4, 2);
            } else
            {
                selectionHelper.setComponentEnabled(portsLabel, false);
                tableScrollPane.getViewport().add(noVlanLabel);
            }
        }
    }

    private void buildLayout()
    {
        // The ports label is tied to the table, so its mnemonic moves focus to the table.
        portsLabel.setLabelFor(portTable);
        portsLabel.setDisplayedMnemonic(86);
        noVlanLabel.setIcon(Icons.DEFAULT.getIcon(this));
        noVlanLabel.setFont(UiTheme.getThemeFont());
        noVlanLabel.setVerticalAlignment(1);
        noVlanLabel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        portTable.setPreferredScrollableViewportSize(new Dimension(500, 100));
        JPanel jpanel;
        (jpanel = new JPanel()).setLayout(new GridBagLayoutLowMem());
        jpanel.add(portsLabel, new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(6, 6, 6, 6), 0, 0));
        jpanel.add(tableScrollPane, new GridConstraints(0, 1, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(6, 6, 6, 6), 0, 0));
        // bottomPanel must exist before updateDetails toggles its visibility.
        bottomPanel = createFramesPanel();
        jpanel.add(bottomPanel, new GridConstraints(0, 2, 1, 1, 1.0D, 0.0D, 18, 1, new Insets(12, 0, 0, 0), 0, 0));
        // These are registered with selectionHelper, whose enabled state refreshFromModel sets
        // from the model's loaded flag.
        selectionHelper.track(tableScrollPane);
        selectionHelper.track(portsLabel);
        selectionHelper.track(bottomPanel);
        setLayout(new GridBagLayoutLowMem());
        add(jpanel, new GridConstraints(0, 0, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 6, 0), 0, 0));
    }

    private ToggleablePanel createFramesPanel()
    {
        ToggleablePanel toggleablepanel = new ToggleablePanel(new GridBagLayoutLowMem());
        // Each box holds an icon label and a message panel inside a titled border with 6-pixel
        // inner padding.
        ToggleablePanel incomingBox = createLabeledBox(incomingValueLabel, incomingField, "Incoming Frames:");
        ToggleablePanel outgoingBox = createLabeledBox(outgoingValueLabel, outgoingField, "Outgoing Frames:");
        toggleablepanel.add(modeLabel, new GridConstraints(0, 0, 2, 1, 0.0D, 0.0D, 18, 0, new Insets(6, 6, 6, 0), 0, 0));
        toggleablepanel.add(incomingBox, new GridConstraints(0, 1, 1, 1, 1.0D, 1.0D, 18, 2, new Insets(0, 6, 12, 0), 0, 0));
        toggleablepanel.add(outgoingBox, new GridConstraints(1, 1, 1, 1, 1.0D, 1.0D, 18, 2, new Insets(0, 24, 12, 6), 0, 0));
        return toggleablepanel;
    }

    private static ToggleablePanel createLabeledBox(JLabel jlabel, InfoPanel infopanel, String s)
    {
        infopanel.setPreferredSize(new Dimension(50, 10));
        ToggleablePanel toggleablepanel;
        (toggleablepanel = new ToggleablePanel(new GridBagLayoutLowMem())).setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(s), BorderFactory.createEmptyBorder(6, 6, 6, 6)));
        toggleablepanel.add(jlabel, new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
        toggleablepanel.add(infopanel, new GridConstraints(1, 0, 1, 1, 1.0D, 0.0D, 18, 1, new Insets(12, 12, 0, 0), 0, 0));
        return toggleablepanel;
    }

    private PortVlanTable model;
    /**
     * A single key joining the VLAN tagging view model type with the vlanPorts config name; bind
     * looks the model up with it.
     */
    private static final ConfigKey vlanPortRef;
    /**
     * Built once in the static block, so every instance returns the same array.
     */
    private static final ConfigKey vlanPortRefs[];
    private final ComponentBinder selectionHelper;
    private final ColumnCellBinder tableDecorator;
    private DestinationJTable portTable;
    private JScrollPane tableScrollPane;
    private JLabel portsLabel;
    private JLabel noVlanLabel;
    private JLabel incomingValueLabel;
    private JLabel outgoingValueLabel;
    private InfoPanel outgoingField;
    private InfoPanel incomingField;
    private JLabel modeLabel;
    /**
     * Holds the mode label and the two frame boxes; it is hidden when the model has no tooltip.
     */
    private ToggleablePanel bottomPanel;
    
    static
    {
        vlanPortRef = new ConfigKey(ComponentType.ethernetVlanTaggingViewModel, ConfigName.vlanPorts);
        vlanPortRefs = (new ConfigKey[] {
            vlanPortRef
        });
    }
}
