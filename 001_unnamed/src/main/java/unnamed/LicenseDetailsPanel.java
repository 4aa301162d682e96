/*
 * Panel showing the active license's serial number, status and capability table, with a button
 * that opens a chooser for a new license file. bind looks up a license model and a file model by
 * config key and hands the file model to the chooser. onModelChanged re-evaluates focusability on
 * every event, then refreshes either the details or the selected-file label depending on which
 * model fired. The controls are enabled as a group only while both models report isBusy. Hiding or
 * disposing the panel closes the chooser if it is showing.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public final class LicenseDetailsPanel extends BasePanel
{
    /**
     * Both models stay null until bind runs. The update methods dereference them without checks.
     */
    private LicenseModel licenseModel = null;

    private LicenseFileChooser licenseFile = null;

    private final ComponentBinder focusGroup = new ComponentBinder();
    private final DestinationJTable licenseTable = new DestinationJTable(true);
    private final JScrollPane tableScroll = new JScrollPane();
    private final ColumnCellBinder tableBinder = new ColumnCellBinder();
    private final JLabel capabilitiesLabel = new JLabel();
    private final JLabel titleLabel = new JLabel();
    private final JLabel serialLabel = new JLabel();
    private final JLabel statusLabel = new JLabel();
    private final JTextField serialField = new JTextField();
    private final JTextField statusField = new JTextField();
    private final JButton changeButton = new JButton();
    /**
     * Three choices ("Yes", "No", "-"), each with an icon and a description, used to render
     * capability table column 1.
     */
    private final ChoiceModel statusChoices;
    private final JLabel newLicenseLabel = new JLabel();
    private final FileChooser fileChooser;

    private static final ConfigKey capabilityKey =
        new ConfigKey(ComponentType.licensingViewModel, ConfigName.LICENSING);

    private static final ConfigKey serialKey =
        new ConfigKey(ComponentType.loadLicenseViewModel, ConfigName.LICENSING);

    /**
     * Shared static array, returned directly by getRequiredKeys.
     */
    private static final ConfigKey[] keys =
        { capabilityKey, serialKey };

    /**
     * initComponents runs before statusChoices and fileChooser are assigned, so it must not touch
     * either one.
     */
    public LicenseDetailsPanel(Frame parent)
    {
        initComponents();
        statusChoices = new ChoiceModel();
        statusChoices.addChoice("Yes", Icons.LICENSED.getIcon(this), "Licensed");
        statusChoices.addChoice("No", Icons.NOT_LICENSED.getIcon(this), "Not licensed");
        statusChoices.addChoice("-", Icons.SPARE_LICENSE.getIcon(this), "Spare license");
        fileChooser = new FileChooser(parent);
    }

    public ConfigKey[] getRequiredKeys()
    {
        return keys;
    }

    /**
     * The models are stored before bindContext, because onModelChanged reads both fields.
     */
    public void bind(ContextSource m)
    {
        setModels(
            (LicenseModel) m.getModel(capabilityKey),
            (LicenseFileChooser) m.getModel(serialKey));
        bindContext(m);
    }

    private void setModels(LicenseModel lm,
                           LicenseFileChooser lfc)
    {
        Preconditions.checkNotNull(lm, lfc);
        licenseModel = lm;
        licenseFile = lfc;
        fileChooser.setLicenseFile(licenseFile);
    }

    /**
     * Releases the focus group and closes an open chooser before the superclass disposes.
     */
    public final void dispose()
    {
        focusGroup.release();
        if (fileChooser.isShowing())
            fileChooser.hide();
        super.dispose();
    }

    public void onHide()
    {
        if (fileChooser.isShowing())
            fileChooser.hide();
        super.onHide();
    }

    /**
     * Focusability is updated first for any source. An unrecognised source trips the assertion
     * when assertions are enabled.
     */
    public void onModelChanged(EventSource source, ChangeEvent4 change)
    {
        updateFocusability();
        if (source == licenseModel)
            updateDetails();
        else if (source == licenseFile)
            updateFileLabel();
        else
            assert false : "Unknown model";
    }

    /**
     * Only acts while the file model is busy; otherwise the label keeps its last state. Names
     * longer than 20 characters keep their first 17 characters plus "...". For example, a
     * 25-character name shows as 20 characters. With no current entry the label is hidden.
     */
    private void updateFileLabel()
    {
        if (licenseFile.isBusy())
        {
            if (licenseFile.hasCurrentEntry())
            {
                String path = licenseFile.getSelectedName();
                if (path.length() > 20)
                    path = path.substring(0, 17) + "...";
                newLicenseLabel.setText("License file \"" + path +
                    "\" selected.  Click 'Send' to activate.");
            }
            newLicenseLabel.setVisible(licenseFile.hasCurrentEntry());
        }
    }

    /**
     * The table and selection models are swapped only when their identity differs. Renderer, width
     * and spacing setup therefore runs once per new model rather than on every event.
     */
    private void updateDetails()
    {
        if (licenseModel.isBusy())
        {
            // Serial number and status
            serialField.setText(licenseModel.getSerialNumber());
            statusField.setText(licenseModel.getStatus());
            if (licenseTable.getModel() !=
                licenseModel.getCapabilityTableModel())
            {
                licenseTable.setModel(
                    licenseModel.getCapabilityTableModel());
                tableBinder.bind(licenseModel, licenseTable);
                // tableModel renders column 0. Its field initializer runs before the constructor
                // body, so it is set by the time this runs.
                licenseTable.setColumnRenderer(0, tableModel);
                licenseTable.setColumnRenderer(1, statusChoices);
                licenseTable.setColumnWidth(0, 130, 5, true);
                licenseTable.setColumnWidth(1, 0, 5, true);
                licenseTable.setRowSpacing(6, true);
            }
            if (licenseTable.getSelectionModel() !=
                licenseModel.getCapabilitySelectionModel())
            {
                licenseTable.setSelectionModel(
                    licenseModel.getCapabilitySelectionModel());
                // The selection model is installed, but row, column and cell selection are all
                // turned off.
                licenseTable.setColumnSelectionAllowed(false);
                licenseTable.setRowSelectionAllowed(false);
                licenseTable.setCellSelectionEnabled(false);
            }
        }
    }

    /**
     * For example, a busy license model with an idle file model leaves the whole group disabled.
     */
    private void updateFocusability()
    {
        final boolean focusable = licenseModel.isBusy() &&
            licenseFile.isBusy();
        focusGroup.setEnabled(focusable);
    }

    public void setActive(boolean active)
    {
        super.setActive(active);
        focusGroup.setActive(active);
    }

    /**
     * Every control is registered in the focus group and starts disabled until the first model
     * change re-evaluates focusability.
     */
    private void initComponents()
    {
        // Register to manage focusability

        focusGroup.add(titleLabel);
        focusGroup.add(serialLabel);
        focusGroup.add(statusLabel);
        focusGroup.add(serialField);
        focusGroup.add(statusField);
        focusGroup.add(capabilitiesLabel);
        focusGroup.add(licenseTable);
        focusGroup.add(tableScroll);
        focusGroup.add(changeButton);
        focusGroup.add(newLicenseLabel);
        focusGroup.setEnabled(false);

        // Title label
        titleLabel.setText("Active License Certificate Details:");
        // License info table
        licenseTable.setPreferredScrollableViewportSize(
            new java.awt.Dimension(50, 50));
        licenseTable.getTableHeader().setReorderingAllowed(false);
        licenseTable.setName("LicensingTable");
        // Scroller for the table
        tableScroll.getViewport().add(licenseTable);
        tableScroll.setPreferredSize(new Dimension(450, 300));
        // License capabilities label
        capabilitiesLabel.setText("Licensed Capabilities:");
        capabilitiesLabel.setLabelFor(licenseTable);
        serialLabel.setText("Serial Number:");
        serialLabel.setLabelFor(serialField);
        statusLabel.setText("Status:");
        statusLabel.setLabelFor(statusField);
        // Serial number field
        serialField.setEditable(false);
        serialField.setName("SerialNumberText");
        serialField.setColumns(20);
        // Status field
        statusField.setEditable(false);
        statusField.setColumns(20);
        // Change license button
        changeButton.setText("Select a New License...");
        changeButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            { onChangeLicense(e); } });
        // The button cannot take focus but still responds to its 'S' mnemonic.
        changeButton.setFocusable(false);
        changeButton.setMnemonic('S');
        changeButton.setName("ChangeLicenseButton");
        changeButton.setToolTipText(
            "Select a new license certificate for this terminal from " +
            "a license file.");
        newLicenseLabel.setIcon(Icons.NEW_LICENSE.getIcon(this));
        newLicenseLabel.setName("NewLicenseLabel");
        newLicenseLabel.setMaximumSize(new java.awt.Dimension(400, 50));

        // Set up panels

        JPanel idPanel = new JPanel();
        idPanel.setLayout(new GridBagLayoutLowMem());
        idPanel.add(serialLabel, new GridConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,6,12), 0, 0));
        idPanel.add(serialField, new GridConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,6,0), 0, 0));
        idPanel.add(statusLabel, new GridConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,12), 0, 0));
        idPanel.add(statusField, new GridConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
        // Filler with weights 1.0 that takes up extra space in the id panel, so the serial and
        // status cells stay at the top left.
        idPanel.add(new FillerPanel(), new GridConstraints(10, 10, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Set up layout

        this.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        this.setLayout(new GridBagLayoutLowMem());
        this.add(titleLabel, new GridConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 0), 0, 0));
        this.add(idPanel, new GridConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 12, 12, 0), 0, 0));
        this.add(capabilitiesLabel, new GridConstraints(0, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 12, 6, 0), 0, 0));
        this.add(tableScroll, new GridConstraints(0, 4, 2, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 12, 0, 0), 0, 0));
        // The only cell with horizontal weight, which pushes the button and the file label to the
        // right-hand side.
        this.add(new FillerPanel(), new GridConstraints(2, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(changeButton, new GridConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(18, 0, 0, 0), 0, 0));
        this.add(newLicenseLabel, new GridConstraints(0, 6, 3, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(12, 0, 0, 0), 0, 0));

        // Hidden until updateFileLabel finds a selected entry.
        newLicenseLabel.setVisible(false);
    }

    /**
     * Opens the chooser only for events from changeButton.
     */
    private void onChangeLicense(ActionEvent e)
    {
        if (e.getSource() == changeButton)
            fileChooser.show();
    }

    private final LicenseTableModel tableModel = new LicenseTableModel();
}
