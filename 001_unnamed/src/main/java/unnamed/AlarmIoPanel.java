/*
 * Displays the alarm I/O port table and a read-only port layout selector, and switches between a
 * main card and a "not supported" card. bind looks up an AlarmIoViewModel under a fixed key, and
 * later model events drive the view. onModelChanged updates component availability for every event
 * source, but rebuilds the view only when the event comes from that model. The table takes its
 * model, selection model and layout combo model directly from the view model, so row data and
 * selection state live there. bind must run before any model event, because both update paths
 * dereference model.
 */
package unnamed;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public final class AlarmIoPanel extends ModulePanelBase {
    /**
     * The only dependency: getRequiredKeys reports it and bind uses it to look up the view model.
     */
    private static final ConfigKey key = new ConfigKey(ComponentType.alarmIoViewModel, ConfigName.standard);

    private AlarmIoViewModel model;    
    private final CardLayout cardLayout = new CardLayout();
    private final ComponentBinder binder = new ComponentBinder();
    private final JScrollPane portScroll = new JScrollPane();
    private final DestinationJTable portTable = new DestinationJTable(false);
    private final SelectorComboBox portLayoutCombo = new SelectorComboBox();
    private final PortLayoutListener listener = new PortLayoutListener();
    /**
     * Both cell objects are created once in the constructor and reused whenever the table model is
     * replaced.
     */
    private final ChoiceCell alarmEditor;
    private final ChoiceCellEditor cellEditor;

    public AlarmIoPanel() {
        alarmEditor = new ChoiceCell(false, false);
        cellEditor = new ChoiceCellEditor();
        buildLayout();
        setComponentNames();
    }

    public final ConfigKey[] getRequiredKeys() {
        ConfigKey dependencies[] = { key };
        return dependencies;
    }

    /**
     * The lookup result is cast to AlarmIoViewModel and stored before bindContext runs, so the
     * model field is set by the time the context is bound.
     */
    public final void bind(ContextSource cq) {
        setModel((AlarmIoViewModel)cq.lookup(key));
        bindContext(cq);
    }

    private void setModel(AlarmIoViewModel alarmiocontroller) {
        Preconditions.checkNotNull(alarmiocontroller);
        model = alarmiocontroller;
    }

    /**
     * updateEnabled runs even for foreign sources, so availability can change on any event, while
     * the costlier updateView runs only for this panel's model.
     */
    public final void onModelChanged(EventSource w, ChangeEvent4 e) {
        updateEnabled();
        if(w == model)
            updateView();
    }

    /**
     * While the model is unavailable the method returns without touching the cards, so whichever
     * card was last shown stays visible. The card names here must match the names used in
     * buildLayout.
     */
    private void updateView() {
        if(!model.isAvailable())
            return;
        if(model.isSupported()) {
            updateTables();
            setComboModel(portLayoutCombo, model.getLayoutModel());
            cardLayout.show(this, "MainPanel");
        } else {
            cardLayout.show(this, "NotSupported");
        }
    }

    /**
     * The model is swapped only when it is a different instance, so repeated refreshes do not
     * reset the combo's state.
     */
    private static void setComboModel(SelectorComboBox combobox, ComboBoxModel combomodel) {
        if(combobox.getModel() != combomodel)
            combobox.setModel(combomodel);
    }

    /**
     * Editors, renderers and column sizes are applied only when a new table model instance
     * arrives; they are not reapplied on later refreshes. The fixed column indices assume the port
     * table model has at least five columns.
     */
    private void updateTables() {
        TableModel tablemodel = model.getPortTableModel();
        if(portTable.getModel() != tablemodel) {
            portTable.setModel(tablemodel);
            initCellEditor();
            portTable.getColumnModel().getColumn(3).setCellEditor(cellEditor);
            portTable.setColumnCell(3, alarmEditor);
            portTable.setColumnEnabled(4, false);
            portTable.setColumnSizing(0, 0, 10, true);
            portTable.setColumnSizing(1, 100, 5, true);
            portTable.setColumnSizing(3, 100, 5, true);
            portTable.setColumnSizing(4, 70, 5, true);
        }
        // Sharing the model's selection model keeps the selected port in the view model, not in
        // the table.
        ListSelectionModel listselectionmodel = model.getPortSelectionModel();
        if(portTable.getSelectionModel() != listselectionmodel)
            portTable.setSelectionModel(listselectionmodel);
    }

    /**
     * The option source ignores the row argument i and asks the model for options by column j, so
     * every row in a column offers the same choices. Each call replaces the previous source.
     */
    private void initCellEditor() {
        cellEditor.optionSource = new OptionSource() {

            public final Object[] getOptions(int i, int j) {
                return model.getOptions(j);
            }

        };
        cellEditor.setRenderer(new DefaultListCellRenderer());
    }

    /**
     * Every component registered with binder in buildLayout follows the model's availability
     * together.
     */
    private void updateEnabled() {
        boolean flag = model.isAvailable();
        binder.setAvailable(flag);
    }

    /**
     * Activation goes to the superclass first, then to all bound components.
     */
    public final void setActive(boolean flag) {
        super.setActive(flag);
        binder.setActive(flag);
    }

    /**
     * The binder is cleared before the superclass disposes the panel.
     */
    public final void dispose() {
        binder.clear();
        super.dispose();
    }

    private void buildLayout() {
        ToggleablePanel mainPanel = new ToggleablePanel(new GridBagLayoutLowMem());
        ToggleablePanel notSupportedPanel  = new ToggleablePanel(new GridBagLayoutLowMem());
        JLabel notSupportedLabel = new JLabel("Alarm I/O is not supported.", Icons.UNAVAILABLE.getIcon(AlarmIoPanel.this), 2);
        notSupportedLabel.setFont(UiTheme.getThemeFont());
        notSupportedPanel.add(notSupportedLabel, GridBagUtil.createCell(0, 0));
        notSupportedPanel.add(new FillerPanel(), GridBagUtil.createDefaultCell(1, 1));
        JLabel portsLabel = new JLabel("Alarm I/O Ports:");
        JLabel portLayoutLabel = new JLabel("Port Layout:");
        binder.bind(portLayoutLabel);
        binder.bind(portLayoutCombo);
        binder.bind(portsLabel);
        binder.bind(portTable);
        binder.bind(portScroll);
        binder.bind(notSupportedLabel);
        // Bound components start unavailable and stay so until the first model event calls
        // updateEnabled.
        binder.setAvailable(false);
        portsLabel.setDisplayedMnemonic('A');
        portsLabel.setLabelFor(portTable);
        portLayoutLabel.setDisplayedMnemonic('L');
        portLayoutLabel.setLabelFor(portLayoutCombo);
        portScroll.getViewport().add(portTable);
        portTable.setPreferredScrollableViewportSize(new Dimension(100, 120));
        portTable.getTableHeader().setReorderingAllowed(false);
        portLayoutCombo.setEditable(false);
        // With editing off and support marked read-only, the layout can only be viewed here, not
        // changed.
        portLayoutCombo.getSupport().readOnly = true;
        JPanel p = new JPanel();
        p.setLayout(new GridBagLayoutLowMem());
        p.add(portLayoutLabel, new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 3, new Insets(0, 0, 0, 12), 0, 0));
        p.add(portLayoutCombo, new GridConstraints(1, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
        mainPanel.add(p, new GridConstraints(0, 0, 1, 1, 1.0D, 0.0D, 18, 0, new Insets(0, 0, 12, 0), 0, 0));
        mainPanel.add(portsLabel, new GridConstraints(0, 1, 1, 1, 1.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 0), 0, 0));
        mainPanel.add(portScroll, new GridConstraints(0, 2, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
        // CardLayout shows the first card added, so "MainPanel" is visible until updateView picks
        // a card.
        setLayout(cardLayout);
        add(mainPanel, "MainPanel");
        add(notSupportedPanel, "NotSupported");
    }

    /**
     * Fixed names let name-based component lookups find the table and combo.
     */
    private void setComponentNames() {
        portTable.setName("portTable");
        portLayoutCombo.setName("portLayoutCombo");
    }

    /**
     * This is the counterpart of addListeners; both act on the same listener instance, so one
     * removal undoes one addition.
     */
    public final void removeListeners() {
        portLayoutCombo.getSupport().removeListener(listener);
    }

    public final void addListeners() {
        portLayoutCombo.getSupport().addListener(listener);
    }

    private final class PortLayoutListener implements ActionListener, ChangeListener5 {

        public final void actionPerformed(ActionEvent actionevent) {
            actionevent.getSource();
        }

        public final void stateChanged(ChangeEvent3 j) {
            j.getSource();
        }

        private PortLayoutListener() {            
        }

    }
    /**
     * Static accessor for the model field; it returns null if bind has not yet run.
     */
    public static AlarmIoViewModel modelOf(AlarmIoPanel alarmiopanel) {
        return alarmiopanel.model;
    }

}
