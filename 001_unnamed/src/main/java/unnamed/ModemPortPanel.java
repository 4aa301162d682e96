/*
 * Swing panel that edits the auxiliary port settings held in a ChannelTableModel taken from the
 * bound context. It shows a table of ports, an async box (port type radios, an editable rate combo
 * and a format combo) and a sync box (clock source and Rx/Tx clock phase radios). bind must run
 * before any model event is delivered, because onModelChanged and every refresh read portData. On
 * each change event the three component groups are re-activated; when the event comes from
 * portData and it is available, the table, combos and radios are refreshed from the model. User
 * input flows the other way: addListeners attaches one ActionRelay, which routes each radio click
 * through dispatchChange into the matching portData setter.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableModel;

public class ModemPortPanel extends BasePanel
{
    /**
     * The single context key this panel depends on; getRequiredKeys reports it and bind looks it
     * up, so the context must map it to a ChannelTableModel or the cast in bind fails.
     */
    private static final ConfigKey PORT_PARAM_KEY = new ConfigKey(ComponentType.auxPortViewModel, ConfigName.main);
    public static Class cachedClass; // cached class literal

    /**
     * Null until bind runs; onModelChanged, the refresh methods and dispatchChange all dereference
     * it.
     */
    private ChannelTableModel portData;

    /**
     * Each binder gathers the components of one area so they can be activated, enabled and
     * released together: the table area, the async box and the sync box.
     */
    private final ComponentBinder tableGroup = new ComponentBinder();
    private final ComponentBinder asyncGroup = new ComponentBinder();
    private final ComponentBinder syncGroup = new ComponentBinder();

    private final JScrollPane tableScroll = new JScrollPane();
    /**
     * The table's model and selection model are replaced by the ones held in portData on refresh,
     * so the table shows and edits the model's data directly.
     */
    private final DestinationJTable portTable = new DestinationJTable(false);
    private final ColumnCellBinder tableBinder = new ColumnCellBinder();

    private final JRadioButton syncExternalRadio = new JRadioButton();
    private final JRadioButton syncInternalRadio = new JRadioButton();
    private final JRadioButton syncRxRisingRadio = new JRadioButton();
    private final JRadioButton syncRxFallingRadio = new JRadioButton();
    private final JRadioButton syncTxRisingRadio = new JRadioButton();
    private final JRadioButton syncTxFallingRadio = new JRadioButton();

    private final JRadioButton asyncRs232Radio = new JRadioButton();
    private final JRadioButton asyncRs422Radio = new JRadioButton();
    private final EditableComboBox asyncRateCombo = new EditableComboBox();
    private final EditableComboBox asyncFormatCombo = new EditableComboBox();

    /**
     * Each map pairs two radios with the values they stand for; refreshSelections and
     * refreshFields push model values into them, and dispatchChange reads the selected value back
     * out.
     */
    private final RadioValueMap clockSourceMap = new RadioValueMap();
    private final RadioValueMap rxPhaseMap = new RadioValueMap();
    private final RadioValueMap txPhaseMap = new RadioValueMap();
    private final RadioValueMap portTypeMap = new RadioValueMap();

    /**
     * One relay instance serves every listened component, which lets removeListeners detach
     * exactly what addListeners attached.
     */
    private final ActionRelay actionRelay = new ActionRelay();

    /**
     * The layout is built first so that every component exists and is placed before it is named.
     */
    public ModemPortPanel()
    {
        buildLayout();
        assignComponentNames();
    }





    public final ConfigKey[] getRequiredKeys()
    {
        return new ConfigKey[] { PORT_PARAM_KEY };
    }





    /**
     * portData is set before the base class binds the context, so any method that reads it after
     * binding sees the new model; setPortData rejects a null lookup result.
     */
    public final void bind(final ContextSource context)
    {
        setPortData((ChannelTableModel)context.lookup(PORT_PARAM_KEY));
        super.bindContext(context);
    }

    private void setPortData(final ChannelTableModel newPortData)
    {
        Preconditions.requireNonNull(newPortData);
        this.portData = newPortData;
    }





    /**
     * Group activation is recomputed for an event from any source, but the table and fields are
     * reloaded only for events that come from portData itself.
     */
    public final void onModelChanged(final EventSource source,
        final ChangeEvent4 event)
    {
        updateGroupEnabled();
        if (source == portData)
        {
            refreshIfActive();
        }
    }

    /**
     * Nothing is copied while the model reports itself unavailable, so the widgets keep their
     * previous contents; the table is refreshed before the combos and radios.
     */
    private void refreshIfActive()
    {
        if (portData.isAvailable())
        {
            refreshTable();
            refreshFields();
            refreshSelections();
        }
    }

    private void refreshFields()
    {
        // The combos show the model's own ComboBoxModel instances, so the rate and format lists
        // stay in step with portData without being copied.
        setComboModel(asyncRateCombo, portData.getIndexModel());
        setComboModel(asyncFormatCombo, portData.getItemModel());

        // Selecting the async port type here and the sync radios in refreshSelections keeps each
        // radio group showing the value currently stored in the model.
        portTypeMap.select(portData.getSelectedType());
        updateTextColor();
    }

    // shows a rate that the model does not accept in red
    private void updateTextColor()
    {
        // The rate text is validated as typed, so a partial entry turns red until it forms a value
        // the model allows; dispatchChange repeats this on every edit.
        final ComboEditorField editor = asyncRateCombo.getEditorField();
        editor.setForeground(colorFor(portData.isIndexAllowed(editor.getText())));
    }

    private static Color colorFor(final boolean acceptable)
    {
        if (acceptable)
        {
            return Color.BLACK;
        }
        else
        {
            return Color.RED;
        }
    }

    /**
     * The model is replaced only when it is a different instance, which avoids resetting the combo
     * when the same model comes back on every refresh.
     */
    private static void setComboModel(final EditableComboBox box,
        final ComboBoxModel model)
    {
        if (box.getModel() != model)
        {
            box.setModel(model);
        }
    }

    private void refreshSelections()
    {
        clockSourceMap.select(portData.getSelectedValue());
        rxPhaseMap.select(portData.getSelectedMode());
        txPhaseMap.select(portData.getSelectedLevel());
    }

    /**
     * Column sizing and the cell binder are applied only when portData hands out a new table
     * model; column 4's resizable flag and the selection model are checked on every call.
     */
    private void refreshTable()
    {
        final TableModel model = portData.getTableModel();
        if (portTable.getModel() != model)
        {
            portTable.setModel(model);
            // Columns 0, 1, 3 and 4 are sized; column 2 keeps its default sizing.
            portTable.setColumnSizing(0, 0, 5, true);
            portTable.setColumnSizing(1, 0, 5, true);
            portTable.setColumnSizing(3, 70, 5, true);
            portTable.setColumnSizing(4, 70, 5, true);
            // The binder is attached once per table model, alongside the sizing above.
            tableBinder.bind(portData, portTable);
        }
        portTable.setColumnResizable(4, true);
        // Sharing portData's selection model means a row selected in the table is the row the
        // model treats as selected.
        final ListSelectionModel selModel = portData.getSelectionModel();
        if (portTable.getSelectionModel() != selModel)
        {
            portTable.setSelectionModel(selModel);
        }
    }

    /**
     * The table group is active whenever the model is available. An async or sync box is active
     * only if the table also has at least one row and the model's selected option is that type, so
     * at most one of the two boxes is active at a time. Example: available, 3 rows, option SYNC
     * gives table and sync active, async inactive; with 0 rows only the table stays active.
     */
    private void updateGroupEnabled()
    {
        final boolean isReady = portData.isAvailable();
        tableGroup.setActive(isReady);
        final boolean rowCount = (portData.getTableModel().getRowCount() > 0);
        asyncGroup.setActive(rowCount && isReady &&
            portData.getSelectedOption() == PortType.ASYNC);
        syncGroup.setActive(rowCount && isReady &&
            portData.getSelectedOption() == PortType.SYNC);
    }




    /**
     * Forwards the enabled flag to each component group after the base panel has handled it.
     */
    public final void setPanelEnabled(final boolean newEnabled)
    {
        super.setPanelEnabled(newEnabled);
        tableGroup.setGroupEnabled(newEnabled);
        asyncGroup.setGroupEnabled(newEnabled);
        syncGroup.setGroupEnabled(newEnabled);
    }




    /**
     * Groups are released before the base class disposes the panel.
     */
    public final void dispose()
    {
        tableGroup.release();
        asyncGroup.release();
        syncGroup.release();
        super.dispose();
    }

    /**
     * Builds the whole component tree: fills the three binder groups and leaves them inactive
     * until the first model event, wires label mnemonics, configures radios and the rate editor,
     * registers radio values, and nests the async and sync boxes inside a settings panel under the
     * table.
     */
    private void buildLayout()
    {
        final JLabel tableLabel = new JLabel("Auxiliary Ports:");
        final JLabel asyncTypeLabel = new JLabel("Port Type:");
        final JLabel asyncRateLabel = new JLabel("Port Rate (bps):");
        final JLabel asyncFormatLabel = new JLabel("Format Options:");
        final JLabel syncExternalLabel = new JLabel("Clock Source:");
        final JLabel syncRxPhaseLabel = new JLabel("Rx Clock Phase:");
        final JLabel syncTxPhaseLabel = new JLabel("Tx Clock Phase:");

        tableGroup.addComponent(tableLabel);
        tableGroup.addComponent(portTable);
        tableGroup.addComponent(tableScroll);
        // Every group starts inactive, so nothing can be edited before updateGroupEnabled has seen
        // an available model.
        tableGroup.setActive(false);

        asyncGroup.addComponent(asyncRs232Radio);
        asyncGroup.addComponent(asyncRs422Radio);
        asyncGroup.addComponent(asyncRateCombo);
        asyncGroup.addComponent(asyncFormatCombo);
        asyncGroup.addComponent(asyncTypeLabel);
        asyncGroup.addComponent(asyncRateLabel);
        asyncGroup.addComponent(asyncFormatLabel);
        asyncGroup.setActive(false);

        syncGroup.addComponent(syncExternalRadio);
        syncGroup.addComponent(syncInternalRadio);
        syncGroup.addComponent(syncRxFallingRadio);
        syncGroup.addComponent(syncRxRisingRadio);
        syncGroup.addComponent(syncTxFallingRadio);
        syncGroup.addComponent(syncTxRisingRadio);
        syncGroup.addComponent(syncExternalLabel);
        syncGroup.addComponent(syncRxPhaseLabel);
        syncGroup.addComponent(syncTxPhaseLabel);
        syncGroup.setActive(false);

        // Each mnemonic moves focus to the first choice listed in its group, for example Clock
        // Source goes to Internal, which is placed above External.
        tableLabel.setDisplayedMnemonic('A');
        tableLabel.setLabelFor(portTable);
        syncExternalLabel.setDisplayedMnemonic('S');
        syncExternalLabel.setLabelFor(syncInternalRadio);
        syncRxPhaseLabel.setDisplayedMnemonic('R');
        syncRxPhaseLabel.setLabelFor(syncRxRisingRadio);
        syncTxPhaseLabel.setDisplayedMnemonic('X');
        syncTxPhaseLabel.setLabelFor(syncTxRisingRadio);
        asyncTypeLabel.setDisplayedMnemonic('P');
        asyncTypeLabel.setLabelFor(asyncRs232Radio);
        asyncRateLabel.setDisplayedMnemonic('O');
        asyncRateLabel.setLabelFor(asyncRateCombo);
        asyncFormatLabel.setDisplayedMnemonic('M');
        asyncFormatLabel.setLabelFor(asyncFormatCombo);

        // The table is shown inside the scroll pane's viewport, which sets a 160-pixel minimum and
        // preferred height for it.
        tableScroll.getViewport().add(portTable);
        tableScroll.setMinimumSize(new Dimension(40, 160));
        tableScroll.setPreferredSize(new Dimension(50, 160));

        // A shared empty border with 2 pixels top, bottom and right and none on the left, so each
        // radio lines up with its label's left edge.
        final Border radioBorder = BorderFactory.createEmptyBorder(2, 0, 2, 2);
        asyncRs232Radio.setText("RS232 / V.24");
        asyncRs232Radio.setBorder(radioBorder);
        asyncRs422Radio.setText("RS422 / V.11");
        asyncRs422Radio.setBorder(radioBorder);
        syncExternalRadio.setText("External");
        syncExternalRadio.setBorder(radioBorder);
        syncInternalRadio.setText("Internal (default)");
        syncInternalRadio.setBorder(radioBorder);
        syncRxRisingRadio.setText("Rising (default)");
        syncRxRisingRadio.setBorder(radioBorder);
        syncRxFallingRadio.setText("Falling");
        syncRxFallingRadio.setBorder(radioBorder);
        syncTxRisingRadio.setText("Rising (default)");
        syncTxRisingRadio.setBorder(radioBorder);
        syncTxFallingRadio.setText("Falling");
        syncTxFallingRadio.setBorder(radioBorder);
        // The rate editor accepts at most 6 digits and nothing else, which keeps rates up to
        // 999999 bps, and it selects its whole text on focus so typing replaces the old rate.
        asyncRateCombo.setEditable(true);
        asyncRateCombo.getEditorField().setMaxLength(6);
        asyncRateCombo.getEditorField().digitsOnly = true;
        asyncRateCombo.getEditorField().selectOnFocus = true;

        // The rate combo sits beside a filler in its own small panel, with 80 passed to the
        // filler's constraints, so its placement in the async box is set through this wrapper.
        final JPanel rateCombo = new JPanel();
        rateCombo.setLayout(new GridBagLayoutLowMem());
        rateCombo.add(asyncRateCombo, new GridConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), 0, 0));
        rateCombo.add(new FillerPanel(), new GridConstraints(0, 1, 1, 1, 0.0,
                    0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 80, 0));

        // Radio-to-value pairs used by refreshSelections, refreshFields and dispatchChange; the Rx
        // and Tx phase maps hold separate radios with the same two ClockPhase values.
        clockSourceMap.put(syncExternalRadio, ClockSource.EXTERNAL);
        clockSourceMap.put(syncInternalRadio, ClockSource.INTERNAL);
        rxPhaseMap.put(syncRxFallingRadio, ClockPhase.FALLING);
        rxPhaseMap.put(syncRxRisingRadio, ClockPhase.RISING);
        txPhaseMap.put(syncTxFallingRadio, ClockPhase.FALLING);
        txPhaseMap.put(syncTxRisingRadio, ClockPhase.RISING);
        portTypeMap.put(asyncRs232Radio, AsyncPortType.RS232);
        portTypeMap.put(asyncRs422Radio, AsyncPortType.RS422);

        // The async box has the type label and its two radios, then the rate label and wrapped
        // rate combo, then the format label and combo; a weighted filler at 10,10 takes up spare
        // space.
        final JPanel asyncPanel = new JPanel();
        asyncPanel.setLayout(new GridBagLayoutLowMem());
        asyncPanel.setBorder(titledBorder("Async Port Settings"));
        asyncPanel.add(asyncTypeLabel, new GridConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 6, 12), 0, 0));
        asyncPanel.add(asyncRs232Radio,
            new GridConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 6), 0, 0));
        asyncPanel.add(asyncRs422Radio,
            new GridConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        asyncPanel.add(asyncRateLabel, new GridConstraints(0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 6, 12), 0, 0));
        asyncPanel.add(rateCombo, new GridConstraints(1, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 6, 0), 0, 0));
        asyncPanel.add(asyncFormatLabel,
            new GridConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 12), 0, 0));
        asyncPanel.add(asyncFormatCombo,
            new GridConstraints(1, 4, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        asyncPanel.add(new FillerPanel(),
            new GridConstraints(10, 10, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        final JPanel syncPanel = new JPanel();
        syncPanel.setLayout(new GridBagLayoutLowMem());
        syncPanel.setBorder(titledBorder("Sync Port Settings"));
        syncPanel.add(syncExternalLabel,
            new GridConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 6, 12), 0, 0));
        syncPanel.add(syncInternalRadio,
            new GridConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 6), 0, 0));
        syncPanel.add(syncExternalRadio,
            new GridConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        syncPanel.add(syncRxPhaseLabel, new GridConstraints(2, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 6, 12), 0, 0));
        syncPanel.add(syncRxRisingRadio,
            new GridConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 6), 0, 0));
        syncPanel.add(syncRxFallingRadio,
            new GridConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        syncPanel.add(syncTxPhaseLabel, new GridConstraints(2, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 6, 12), 0, 0));
        syncPanel.add(syncTxRisingRadio,
            new GridConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 6), 0, 0));
        syncPanel.add(syncTxFallingRadio,
            new GridConstraints(4, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        syncPanel.add(new FillerPanel(),
            new GridConstraints(10, 10, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        syncPanel.add(new FillerPanel(),
            new GridConstraints(10, 10, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // The async and sync boxes are stacked in one settings panel, with a weighted filler
        // taking any extra space.
        final JPanel settingsPanel = new JPanel();
        settingsPanel.setLayout(new GridBagLayoutLowMem());
        settingsPanel.add(asyncPanel,
            new GridConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 12), 0, 0));
        settingsPanel.add(syncPanel,
            new GridConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        settingsPanel.add(new FillerPanel(),
            new GridConstraints(10, 10, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // The panel adds the table label, the scrolling table and the settings panel, in that
        // order, giving the settings panel the only nonzero weight in both directions.
        setLayout(new GridBagLayoutLowMem());
        add(tableLabel,
            new GridConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 6, 0), 0, 0));
        add(tableScroll,
            new GridConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 12, 0), 0, 0));
        add(settingsPanel,
            new GridConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Gives the interactive components fixed names so they can be looked up by name.
     */
    private void assignComponentNames()
    {
        portTable.setName("portTable");
        asyncRs232Radio.setName("asyncTypeRS232Radio");
        asyncRs422Radio.setName("asyncTypeRS422Radio");
        asyncRateCombo.setName("asyncRateCombo");
        asyncFormatCombo.setName("asyncFormatCombo");
        syncExternalRadio.setName("syncClockSourceExternalRadio");
        syncInternalRadio.setName("syncClockSourceInternalRadio");
        syncRxFallingRadio.setName("syncRxClockPhaseFallingRadio");
        syncRxRisingRadio.setName("syncRxClockPhaseRisingRadio");
        syncTxFallingRadio.setName("syncTxClockPhaseFallingRadio");
        syncTxRisingRadio.setName("syncTxClockPhaseRisingRadio");
    }

    /**
     * A titled outline with 12 pixels of empty padding inside it on every side.
     */
    private static CompoundBorder titledBorder(final String title)
    {
        return BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(
                title), BorderFactory.createEmptyBorder(12, 12, 12, 12));
    }





    /**
     * Must be paired with removeListeners; the rate editor is watched through edit events, so its
     * text is revalidated as it is typed.
     */
    public final void addListeners()
    {
        asyncRs232Radio.addActionListener(actionRelay);
        asyncRs422Radio.addActionListener(actionRelay);
        asyncRateCombo.getEditorField().addEditListener(actionRelay);
        syncExternalRadio.addActionListener(actionRelay);
        syncInternalRadio.addActionListener(actionRelay);
        syncRxFallingRadio.addActionListener(actionRelay);
        syncRxRisingRadio.addActionListener(actionRelay);
        syncTxFallingRadio.addActionListener(actionRelay);
        syncTxRisingRadio.addActionListener(actionRelay);
    }




    public final void removeListeners()
    {
        asyncRs232Radio.removeActionListener(actionRelay);
        asyncRs422Radio.removeActionListener(actionRelay);
        asyncRateCombo.getEditorField().removeEditListener(actionRelay);
        syncExternalRadio.removeActionListener(actionRelay);
        syncInternalRadio.removeActionListener(actionRelay);
        syncRxFallingRadio.removeActionListener(actionRelay);
        syncRxRisingRadio.removeActionListener(actionRelay);
        syncTxFallingRadio.removeActionListener(actionRelay);
        syncTxRisingRadio.removeActionListener(actionRelay);
    }

    /**
     * Routes an event by the identity of its source: a radio click writes the selected value of
     * that radio's group into the matching portData setter, while an edit of the rate text only
     * recolors it. Sources matching none of the branches are ignored.
     */
    private void dispatchChange(final Object source)
    {
        if (source == asyncRs232Radio || source == asyncRs422Radio)
        {
            portData.setSelectedType((AsyncPortType)portTypeMap.selected());
        }
        else if (source == syncExternalRadio || source == syncInternalRadio)
        {
            portData.setSelectedValue((ClockSource)clockSourceMap.selected());
        }
        else if (source == syncRxFallingRadio || source == syncRxRisingRadio)
        {
            portData.setSelectedMode((ClockPhase)rxPhaseMap.selected());
        }
        else if (source == syncTxFallingRadio || source == syncTxRisingRadio)
        {
            portData.setSelectedLevel((ClockPhase)txPhaseMap.selected());
        }
        else if (source == asyncRateCombo.getEditorField())
        {
            // Editing the rate only revalidates it; this branch writes nothing to portData.
            updateTextColor();
        }
    }

    /**
     * Loads a class by name; a ClassNotFoundException is wrapped as the cause of a
     * NoClassDefFoundError, and the outer catch rethrows whatever was thrown without declaring it.
     */
    public static Class classForName(String s)
    {
        try
        {
            try
            {
                return Class.forName(s);
            }
            catch (ClassNotFoundException e)
            {
                NoClassDefFoundError error = new NoClassDefFoundError();
                throw (NoClassDefFoundError)error.initCause(e);
            }
        }
        catch (Throwable t)
        {
            // sneakyThrow never returns, so this throw statement only satisfies the compiler.
            throw sneakyThrow(t);
        }
    }

    /**
     * A static entry point that lets the inner relay reach the private dispatchChange.
     */
    public static void dispatch(ModemPortPanel panel, Object source)
    {
        panel.dispatchChange(source);
    }

    /**
     * The cast to T is erased at run time, so the throwable passes through unchanged while the
     * method declares no checked exception; the return type lets callers write throw
     * sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T
    {
        throw (T) t;
    }

    /**
     * A single listener for both action events and change events; either kind forwards its source
     * to dispatchChange on the owning panel.
     */
    private final class ActionRelay implements ActionListener, ChangeListener5
    {
        /**
         * Holds the enclosing panel, so dispatch has an explicit target.
         */
        private final ModemPortPanel panel = ModemPortPanel.this;

        private ActionRelay()
        {
        }

        public final void actionPerformed(final ActionEvent event)
        {
            ModemPortPanel.dispatch(panel, event.getSource());
        }






        public final void stateChanged(final ChangeEvent3 event)
        {
            ModemPortPanel.dispatch(panel, event.getSource());
        }

    }
}
