package unnamed;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

//This panel displays the configured Trap Destinations.
//This class lets the user add or remove Trap Destinations in the table.
public final class TrapDestinationPanel extends BasePanel implements ActionListener
{
	/**
	 * Stays null until bindContext runs; the event, bar, button and table methods all read it, so
	 * none of them may run before binding.
	 */
	private TrapDestinationPanel2 config = null;
	/**
	 * One key shared by every instance; bindContext looks up the config under it, and
	 * getConfigKeys reports it as the only source.
	 */
	private static final ConfigKey configKey = new ConfigKey(ComponentType.trapDestinationsViewModel, ConfigName.standard);
	private static final ConfigKey[] configKeys = new ConfigKey[] {configKey};

	private final ComponentBinder enabler = new ComponentBinder();
	private final DestinationJTable destinationTable = new DestinationJTable(false);
	private final JScrollPane tableScrollPane = new JScrollPane();
	private final ColumnCellBinder tableBinder = new ColumnCellBinder();
	private final JLabel tableLabel = new JLabel();
	private final JPanel buttonPanel = new JPanel();
	private final JPanel topPanel = new JPanel();
	private final JButton addButton = new JButton();
	private final JButton removeButton = new JButton();
	private final JPanel spacerPanel = new JPanel();
	private final JLabel usageLabel = new JLabel();
	private final JProgressBar usageBar = new JProgressBar();

//public constructor for class
	public TrapDestinationPanel()
	{
		buildLayout();
	}
	
// Get an array of source ConfigKeys for this Panel.
// @return Array of source ConfigKeys for this Panel.
// @see BasePanel
	public ConfigKey[] getRequiredKeys()
	{
		return configKeys;
	}
	
// Bind to a ContextSource.  This is neccesary to know the
// context of where and how this object should behave.
// @param source ContextSource that supplies the configuration for this panel.
// @see BasePanel
	public void bind(ContextSource source)
	{
		// The cast throws ClassCastException if the source holds another type under this key.
		setConfig((TrapDestinationPanel2)source.get(configKey));
		bindContext(source);
	}
	
//Associate this panel with a configuration object.  This is neccesary
//to learn the current state of configuration options and where to receive updates for.
//@param config Configuration object that describes how to interact with the config for this panel.
	private void setConfig(TrapDestinationPanel2 config)
	{
		// A null config is rejected at bind time, not on the first event that reads it.
		Preconditions.checkNotNull(config);

		this.config = config;
	}
	
// Receives event notifications when the configuration state changes.
// @param source Source of the event.
// @param event  Parameters and state information describing what event has taken place.
	public void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		// Enabled state is refreshed for an event from any source; the table and usage bar are
		// refreshed only for events from this panel's own config.
		updateEnabledState();

		if (source == config)
		{
			refreshTable();
			updateUsageBar();
		}
	}
	
//Sets the usage bar for this panel based on the maximum row count and the row count.
	private void updateUsageBar()
	{
		int maxRows = config.getMaxRowCount();
		int rows = config.getRowCount2();

		// The maximum is set before the value because the progress bar clamps the value to the
		// current range. With an old maximum of 4 and 6 rows under a new maximum of 8, setting the
		// value first would store 4.
		usageBar.setMaximum(maxRows);
		usageBar.setValue(rows);
		// Bar text for 3 rows out of a maximum of 8 reads "3/8".
		usageBar.setString(new StringBuffer().append(rows).append("/").append(maxRows).toString());
		usageBar.setToolTipText(new StringBuffer().append(rows).append(HtmlUtil.pluralize(rows, " trap destination")).append(" out of a possible ").append(maxRows).append(HtmlUtil.pluralize(maxRows, " trap destination")).append(" are currently initialized.").toString());
		// The bar switches to the warning colour as soon as the row count reaches the maximum.
		usageBar.setForeground(rows < maxRows ? UiTheme.getColor("PrimaryOne") : UiTheme.getColor("Warning"));
	}
	
// Update the enabled state of the Add and Remove buttons from the configuration.
	private void updateButtons()
	{
		// While the config is not ready the buttons keep whatever state they had.
		if (config.isReady())
		{
			addButton.setEnabled(config.canAddRow());
			removeButton.setEnabled(config.hasRows());
		}
	}
	
// Set the model for the Trap Destination Table.
// Then sets the trap configuration for the table columns.
	private void refreshTable()
	{
		if (config.isReady())
		{
			// The models are replaced only when the config hands out a different table model, so
			// refreshes with the same model keep the selection model in place. Columns are
			// reconfigured on every refresh.
			if (destinationTable.getModel() != config.getTableModel())
			{
				destinationTable.setModel(config.getTableModel());
				destinationTable.setSelectionModel(config.getSelectionModel());
			}

			tableBinder.configureColumns(config, destinationTable);
			configureColumns();
		}
	}
	
// Sets width and visibility for the trap table columns.
	private void configureColumns()
	{
		// Column indexes here are fixed positions in the config's table model; column 1 gets no
		// explicit sizing.
		destinationTable.setColumnVisible(4, true);

		destinationTable.setColumnSizing(0, 0, 12, true);
		destinationTable.setColumnSizing(2, 0, 12, true);
		destinationTable.setColumnSizing(3, 0, 12, true);

		destinationTable.setColumnSizing(4, 140, 12, true);
	}
	
// Determines the current enabled state for each widget.
	private void updateEnabledState()
	{
		// When not ready, every widget bound to the enabler is disabled and the button state is
		// left alone.
		boolean ready = config.isReady();
		enabler.setEnabled(ready);
		if (ready) 
		{
			updateButtons();
		}
	}
	
//Activates the panel display.
//@param active True for active, false for inactive.
	public void setActive(boolean active)
	{
		// Reads config through updateButtons, so this requires bindContext to have run first.
		super.setActive(active);
		enabler.setActive(active);
		if (active)
		{
			updateButtons();
		}
	}
	
//On Close of the Trap Destination Panel.  This ensures that
//the enable handler is reset and passes control to the parent onClose.
	public void clearState()
	{
		// The enabler is reset before the base class closes the panel.
		enabler.reset();
		super.clearState();
	}
	
//Builds the Trap Destination Panel's UI layout.
	private void buildLayout()
	{
		//Bind the screen components to the enabler.
		enabler.bind(destinationTable);
		enabler.bind(tableLabel);
		enabler.bind(tableScrollPane);
		enabler.bind(buttonPanel);
		enabler.bind(addButton);
		enabler.bind(removeButton);
		enabler.bind(usageLabel);
		enabler.bind(usageBar);
		// Every bound widget starts disabled until the config reports that it is ready.
		enabler.setEnabled(false);

		//Set custom properties for our destinationTable class.
		destinationTable.setPreferredScrollableViewportSize(new Dimension(100, 100));
		destinationTable.getTableHeader().setReorderingAllowed(false);
		destinationTable.setName("DestinationTable");

		//Set custom properties for our tableLabel class.
		tableLabel.setText("Configured Trap Destinations:");
		// Through setLabelFor, the 'f' mnemonic moves focus to the table.
		tableLabel.setDisplayedMnemonic('f');
		tableLabel.setLabelFor(destinationTable);
		tableLabel.setName("DestinationsTableLabel");

		//Set custom properties for our addButton class.
		addButton.setText("Add Destination");
		addButton.setName("DestinationAddButton");
		addButton.addActionListener(this);
		addButton.setMnemonic('A');

		//Set custom properties for our removeButton class.
		removeButton.setText("Remove Selected Destination");
		removeButton.setName("DestinationRemoveButton");
		removeButton.addActionListener(this);
		removeButton.setMnemonic('m');

		//Set custom properties for our usageLabel class.
		usageLabel.setText("Trap Destinations:");
		usageLabel.setLabelFor(usageBar);

		//Set custom properties for our usageBar class.
		usageBar.setMinimumSize(new Dimension(100, 20));
		usageBar.setMinimum(0);
		usageBar.setStringPainted(true);
		usageBar.setString("- / -");
		usageBar.setName("DestinationUsageBar");
		
		tableScrollPane.setPreferredSize(new Dimension(60, 60));
		// The table is shown through the scroll pane's viewport.
		tableScrollPane.getViewport().add(destinationTable);
		buttonPanel.setLayout(new GridBagLayoutLowMem());

		//Set the grid layout for our buttonPanel layout.
		buttonPanel.add(addButton, new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 12), 0, 0));
		buttonPanel.add(removeButton, new GridConstraints(1, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
		buttonPanel.add(spacerPanel, new GridConstraints(2, 0, 1, 1, 1.0D, 0.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
		topPanel.setLayout(new GridBagLayoutLowMem());

		//Set the grid layout for our topPanel layout.
		topPanel.add(tableLabel, new GridConstraints(0, 0, 1, 1, 0.0D, 1.0D, 18, 0, new Insets(12, 12, 6, 12), 0, 0));
		topPanel.add(new FillerPanel(), new GridConstraints(1, 0, 1, 1, 1.0D, 0.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
		topPanel.add(usageLabel, new GridConstraints(2, 0, 1, 1, 0.0D, 0.0D, 12, 0, new Insets(12, 12, 12, 6), 0, 0));
		topPanel.add(usageBar, new GridConstraints(3, 0, 1, 1, 0.0D, 0.0D, 12, 0, new Insets(12, 6, 12, 12), 0, 0));
		
		setLayout(new GridBagLayoutLowMem());

		//Add our topPanel, tableScollPane, and buttonPanel to our display.
		add(topPanel, new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
		add(tableScrollPane, new GridConstraints(0, 1, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 12, 6, 12), 0, 0));
		add(buttonPanel, new GridConstraints(0, 2, 1, 1, 0.0D, 0.0D, 12, 1, new Insets(6, 12, 12, 12), 0, 0));
	}
	
//Evaluates the event calls and handles its source for the Add and Remove Buttons.
//@param event ActionEvent for the Trap Destination Panel.
	public void actionPerformed(ActionEvent event)
	{
		// Both buttons share this listener, and the source is matched by identity. Nothing here
		// checks canAddRow or hasRows again; the buttons' enabled state is the only gate.
		if (event.getSource() == addButton)
		{
			// Reset the panel before the row is added.
			clearState();
			config.addDestination();
		}
		else if (event.getSource() == removeButton)
		{
			// Reset the panel before the selected row is removed.
			clearState();
			config.deleteSelectedRow();
		}
	}
}
