/*
 * Builds a two-tab Swing panel for software pack operations. The Standard tab offers
 * transfer-and-activate, transfer only and activate, plus pack selection through a file chooser;
 * the Advanced tab offers rollback. Radio clicks and tab changes turn the selection into a
 * LoadMode and pass it to the controller's state, and refresh pulls version text and start, stop
 * and control enablement back from that state. Start first checks the controller's table for a
 * downgrade and asks for confirmation before calling start; Stop calls stop directly. Public
 * static helpers let the anonymous listeners reach private methods through an explicit panel
 * instance.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableModel;

public final class SoftwareActionPanel extends BasePanel {
	private final JLabel actionLabel = new JLabel();
	private final JLabel packLabel = new JLabel();
	private final JTextField versionField = new JTextField();
	private final JButton changeButton = new JButton();
	private final ActionButton2 startButton = new ActionButton2();
	private final ActionButton2 stopButton = new ActionButton2();
	private final InfoPanel descriptionArea = new InfoPanel();
	private final JRadioButton loadRadio = new JRadioButton();
	private final JRadioButton preloadRadio = new JRadioButton();
	private final JRadioButton activateRadio = new JRadioButton();
	private final JRadioButton rollbackRadio = new JRadioButton();
	/**
	 * Heads the Advanced tab and is enabled or disabled together with the other action controls.
	 */
	private JLabel rollbackLabel = new JLabel("Select an action:");

	/**
	 * Created inside createStandardTab; it groups the version field and the Select button so
	 * updateEnabledState can enable them as one unit.
	 */
	private BasePanel selectPanel;

	/**
	 * Its selected index decides which radio group applySelectedAction and updateDescriptions
	 * read: 0 is Standard, anything else is Advanced.
	 */
	private JTabbedPane tabbedPane;

	/**
	 * Every child is configured before the tabs are built, and the tabs are built before
	 * updateDescriptions runs, since that method reads tabbedPane.
	 */
	public SoftwareActionPanel(final SoftwareController controller) {
		super(new GridBagLayoutLowMem());
		this.controller = controller;
		// One listener is shared by the radios and the Select button; handleAction tells them
		// apart by event source.
		final ActionListener listener = new ActionListener() {
			public final void actionPerformed(final ActionEvent event) {
				handleAction(event);
			}
		};
		actionLabel.setText("Select an action:");
		packLabel.setText("Select a software pack:");

		// Makes the three Standard actions mutually exclusive; rollbackRadio is kept out, so a
		// Standard choice and the rollback choice exist side by side.
		final ButtonGroup actionGroup = new ButtonGroup();
		actionGroup.add(loadRadio);
		actionGroup.add(preloadRadio);
		actionGroup.add(activateRadio);

		loadRadio.setSelected(true);
		loadRadio.setText("Transfer and Activate");
		// The tooltip shows only the text before the first period, e.g. "Transfers the software
		// pack to the node and activates it"; the full text goes to the description area.
		loadRadio
				.setToolTipText(firstSentence("Transfers the software pack to the node and activates it. The node will soft-reset during the activation. The soft-reset takes a few minutes and may affect customer traffic."));
		loadRadio.setName("loadRadio");
		loadRadio.addActionListener(listener);
		loadRadio.setMnemonic('t');

		activateRadio.setText("Activate Transferred Software");
		activateRadio
				.setToolTipText(firstSentence("Activates a previously transferred software pack. The node will soft-reset during the activation. The soft-reset takes a few minutes and may affect customer traffic."));
		activateRadio.setName("activateOnlyRadio");
		activateRadio.addActionListener(listener);
		activateRadio.setMnemonic('A');

		rollbackRadio.setText("Rollback Software");
		rollbackRadio
				.setToolTipText(firstSentence("Rollback to the previously installed software version. The node will soft-reset during the rollback. The soft-reset takes a few minutes and may affect customer traffic."));
		rollbackRadio.setName("rollbackRadio");
		rollbackRadio.addActionListener(listener);
		rollbackRadio.setMnemonic('R');
		// Create the group of rollback actions
		final ButtonGroup rollbackActionGroup = new ButtonGroup();
		rollbackActionGroup.add(rollbackRadio);
		// As the only member of its group, rollbackRadio stays selected once set here, so on the
		// Advanced tab applySelectedAction yields ROLLBACK.
		rollbackRadio.setSelected(true);

		preloadRadio.setText("Transfer Only");
		preloadRadio
				.setToolTipText(firstSentence("Transfers the software pack to the node but will not activate it. This will not affect customer traffic. The software pack can be activated after the transfer has finished."));
		preloadRadio.setName("preloadOnlyRadio");
		preloadRadio.addActionListener(listener);
		preloadRadio.setMnemonic('n');

		descriptionArea.setIcon(Icons.info.get(this));
		descriptionArea.setPreferredSize(new Dimension(0, 50));
		descriptionArea.setFont(UiTheme.getThemeFont());

		versionField.setColumns(10);
		// Read-only and not focusable: its text only comes from refresh, which shows the state's
		// version text.
		versionField.setEditable(false);
		versionField.setFocusable(false);
		versionField.setName("SoftwareVersionText");

		changeButton.setText("Select...");
		changeButton.addActionListener(listener);
		changeButton.setMnemonic('l');
		changeButton.setName("ChangeButton");
		changeButton
				.setToolTipText("Select the software pack to be transferred.");

		final JButton startBtn = startButton.button;
		startBtn.setText("Start");
		startBtn.setIcon(Icons.load(this, "play16.gif"));
		startBtn.setFocusable(false);
		startBtn.setMnemonic('s');
		startBtn.setName("StartButton");
		startBtn.setToolTipText("Start the selected action.");
		startBtn.addActionListener(new ActionListener() {
			public final void actionPerformed(final ActionEvent event) {
				// The downgrade check applies only while the mode is a loading one; if the user
				// declines the dialog, start is not called.
				if (isDowngradeSelectedFor(SoftwareActionPanel.this)) {
					if (!confirmDowngradeFor(SoftwareActionPanel.this)) {
						return;
					}
				}
				SoftwareController.getState(getOwner(SoftwareActionPanel.this)).start();
			}
		});

		final JButton stopBtn = stopButton.button;
		stopBtn.setText("Stop");
		stopBtn.setIcon(Icons.load(this, "stop16.gif"));
		stopBtn.setFocusable(false);
		stopBtn.setMnemonic('p');
		stopBtn.setName("StopButton");
		stopBtn.setToolTipText("Stop the current process.");
		stopBtn.addActionListener(new ActionListener() {
			public final void actionPerformed(final ActionEvent event) {
				SoftwareController.getState(getOwner(SoftwareActionPanel.this)).stop();
			}
		});

		// Gives every radio 1 pixel top and bottom and 2 pixels left and right.
		final Border emptyBorder = BorderFactory.createEmptyBorder(1, 2, 1, 2);
		loadRadio.setBorder(emptyBorder);
		preloadRadio.setBorder(emptyBorder);
		activateRadio.setBorder(emptyBorder);
		rollbackRadio.setBorder(emptyBorder);

		final BasePanel standardPanel = createStandardTab();
		final BasePanel advancedPanel = createAdvancedTab();
		tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
		tabbedPane.addTab("Standard", standardPanel);
		tabbedPane.addTab("Advanced", advancedPanel);
		// Switching tabs changes which radio group counts, so the mode is applied again;
		// descriptions and enabled state are not updated here.
		tabbedPane.addChangeListener(new ChangeListener() {
			public final void stateChanged(final ChangeEvent e) {
				applySelectionFor(SoftwareActionPanel.this);
			}
		});

		add(tabbedPane, new GridConstraints(0, 3, 1, 2, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// Sets the first description text, for the preselected loadRadio.
		updateDescriptions();
	}

	/**
	 * Supplies the state, the file chooser and the table, and is the parent component of the
	 * downgrade dialog.
	 */
	private final SoftwareController controller;

	/**
	 * Returns true only when the returned index equals OK_OPTION (0), i.e. the first downgrade
	 * option was picked; picking the second, which is the preselected default, or closing the
	 * dialog (-1) gives false.
	 */
	private boolean confirmDowngrade() {
		final int confirm = JOptionPane.showOptionDialog(controller, "You are performing a software downgrade.\n\n"
				+ "This is not recommended and you should not\n"
				+ "attempt it unless instructed to do so by\n" + Branding.getCompany() + ".\n\n", "Confirm Downgrade",
				JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, SoftwareController.getDowngradeOptions(), 
				SoftwareController.getDowngradeOptions()[1]);

		return (confirm == JOptionPane.OK_OPTION);
	}

	/**
	 * Returns true as soon as an enabled row's version makes currentVersion.compareTo negative; it
	 * returns false when the mode is not loading, the table is empty or no enabled row qualifies.
	 */
	private boolean isDowngradeSelected() {
		final boolean result = false;
		if (SoftwareController.getState(controller).getMode().isLoading() == false) {
			return result;
		}

		final BdfDescriptor currentVersion = SoftwareController.getState(controller).getCurrentVersion();

		final TableModel tableModel = SoftwareController.getTable(controller).getModel();
		for (int swdl = 0; swdl < tableModel.getRowCount(); swdl++) {
			// Column 0 holds the row's enabled flag as a Boolean.
			final Boolean enabled = (Boolean) tableModel.getValueAt(swdl, 0);
			if (enabled.booleanValue()) {
				// column 3 holds the version of the software pack
				final BdfDescriptor candidateVersion = new BdfDescriptor(tableModel.getValueAt(swdl,
						3).toString());
				if (currentVersion.compareTo(candidateVersion) < 0) {
					return true;
				}
			}
		}
		// result is never reassigned, so this returns false.
		return result;

	}

	private JPanel createButtonPanel() {
		final JPanel buttonPanel = new JPanel(new GridBagLayoutLowMem());
		buttonPanel.add(startButton.getPanel(), new GridConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));

		buttonPanel.add(stopButton.getPanel(), new GridConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		return buttonPanel;
	}

	/**
	 * Cuts the text just before its first '.', dropping the period; text without a period makes
	 * indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
	 */
	private static String firstSentence(final String text) {
		return text.substring(0, text.indexOf('.'));
	}

	private BasePanel createSelectPanel() {
		final BasePanel panel = new BasePanel(new GridBagLayoutLowMem());
		panel.add(versionField, new GridConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 6), 0, 0));

		panel.add(changeButton, new GridConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		return panel;
	}

	private BasePanel createStandardTab() {
		// This is the only assignment; updateEnabledState enables or disables this panel as a
		// whole.
		selectPanel = createSelectPanel();
		final BasePanel p = new BasePanel(new GridBagLayoutLowMem());
		UiTheme.setPadding(p);
		p.add(actionLabel, new GridConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 6, 0), 0, 0));

		p.add(loadRadio, new GridConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 6, 0), 0, 0));

		p.add(preloadRadio, new GridConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 6, 0), 0, 0));

		p.add(activateRadio, new GridConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		p.add(new FillerPanel(), new GridConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		p.add(packLabel, new GridConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 6, 0), 0, 0));
		p.add(selectPanel, new GridConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 84), 0, 0));

		p.add(createButtonPanel(), new GridConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		p.add(descriptionArea, new GridConstraints(0, 5, 4, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(12, 0, 0, 0), 0, 0));
		return p;
	}

	private BasePanel createAdvancedTab() {
		final BasePanel p = new BasePanel(new GridBagLayoutLowMem());
		UiTheme.setPadding(p);
		final InfoPanel rollbackDescriptionArea = new InfoPanel();
		rollbackDescriptionArea.setPreferredSize(new Dimension(0, 50));
		rollbackDescriptionArea.setFont(UiTheme.getThemeFont());
		rollbackDescriptionArea.setIcon(Icons.rollback.get(this));
		// The Advanced tab's text is set once here, since updateDescriptions only writes the
		// Standard tab's area.
		rollbackDescriptionArea
				.setMessage("Software Rollback will attempt to activate the inactive version of software. "
						+ "The node will soft-reset during the rollback. The soft-reset takes a few minutes and may affect customer traffic."
						+ "This will not work if the inactive version is incomplete, for example due to a cancelled software load.");

		p.add(rollbackLabel, new GridConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 6, 84), 0, 0));

		p.add(rollbackRadio, new GridConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 6, 0), 0, 0));

		p.add(new FillerPanel(), new GridConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		p.add(rollbackDescriptionArea, new GridConstraints(0, 3, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(12, 0, 0, 0), 0, 0));

		p.add(createButtonPanel(), new GridConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		return p;
	}

	/**
	 * The Select button opens the file chooser; a click on any of the four radios updates
	 * enablement, mode and description in that order; other sources are ignored.
	 */
	private void handleAction(final ActionEvent ae) {
		if (ae.getSource() == changeButton) {
			// Set the proper directory if we know it
			File currentFile = SoftwareController.getState(controller).getCurrentFile();
			// Starts the chooser in the folder of the current pack only if that file still exists.
			if (currentFile != null && currentFile.exists()) {
				SoftwareController.getFileChooser(controller).setCurrentDirectory(currentFile.getParentFile());
			}

			final int retval = SoftwareController.getFileChooser(controller).showOpenDialog(this);
			if (retval == JFileChooser.APPROVE_OPTION) {
				final File selected = SoftwareController.getFileChooser(controller).getSelectedFile();
				try {
					// A MonitorException from loading is shown with its message in an error dialog
					// over the main frame.
					SoftwareController.getState(controller).loadFile(selected);
				} catch (MonitorException err) {
					JOptionPane.showMessageDialog(MainFrame.getInstance(), "Unable to open software pack."
							+ "\nError Message: " + err.getMessage() + "\n", "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		} else {
			if (ae.getSource() == loadRadio || ae.getSource() == activateRadio || ae.getSource() == preloadRadio
					|| ae.getSource() == rollbackRadio) {
				// Enablement depends on the radio just clicked: choosing activate disables the
				// pack selection.
				updateEnabledState();
				applySelectedAction();
				updateDescriptions();
			}
		}
	}

	/**
	 * Every action control follows isControlsEnabled, while the pack label and selection panel
	 * also need transfer-and-activate or transfer only to be selected; e.g. with controls enabled
	 * and activate selected, the pack selection stays disabled.
	 */
	private void updateEnabledState() {
		final boolean enabled = SoftwareController.getState(controller).isControlsEnabled();
		final boolean filesEnabled = loadRadio.isSelected() || preloadRadio.isSelected();
		setComponentEnabled(preloadRadio, enabled);
		setComponentEnabled(selectPanel, enabled && filesEnabled);
		setComponentEnabled(packLabel, enabled && filesEnabled);
		setComponentEnabled(loadRadio, enabled);
		setComponentEnabled(activateRadio, enabled);
		setComponentEnabled(rollbackRadio, enabled);
		setComponentEnabled(actionLabel, enabled);
		setComponentEnabled(rollbackLabel, enabled);
	}

	/**
	 * Maps the active tab's selection to a LoadMode and hands it to the state, or null when
	 * nothing on that tab is selected.
	 */
	private void applySelectedAction() {
		LoadMode mode = null;
		if (tabbedPane.getSelectedIndex() == 0) {
			if (activateRadio.isSelected()) {
				mode = LoadMode.ACTIVATE;
			} else if (preloadRadio.isSelected()) {
				mode = LoadMode.LOAD;
			} else if (loadRadio.isSelected()) {
				assert loadRadio.isSelected();
				mode = LoadMode.LOAD_AND_ACTIVATE;
			}
		} else {
			mode = rollbackRadio.isSelected() ? LoadMode.ROLLBACK : null;
		}
		SoftwareController.getState(controller).setMode(mode);
	}

	/**
	 * Writes the full text for whichever Standard radio is selected; on the Advanced tab the area
	 * keeps its last text.
	 */
	private void updateDescriptions() {
		if (tabbedPane.getSelectedIndex() == 0) {
			setDescriptionIfSelected(
					descriptionArea,
					loadRadio,
					"Transfers the software pack to the node and activates it. The node will soft-reset during the activation. The soft-reset takes a few minutes and may affect customer traffic.");
			setDescriptionIfSelected(
					descriptionArea,
					preloadRadio,
					"Transfers the software pack to the node but will not activate it. This will not affect customer traffic. The software pack can be activated after the transfer has finished.");
			setDescriptionIfSelected(
					descriptionArea,
					activateRadio,
					"Activates a previously transferred software pack. The node will soft-reset during the activation. The soft-reset takes a few minutes and may affect customer traffic.");
		}
	}

	private static void setDescriptionIfSelected(final InfoPanel infoPanel, final JRadioButton button, final String description) {
		if (button.isSelected()) {
			infoPanel.setMessage(description);
		}
	}

	/**
	 * Pulls everything shown here from the controller state: the version text (black when valid,
	 * dark gray otherwise), start and stop enablement, control enablement and the description.
	 */
	public final void refresh() {
		versionField.setText(SoftwareController.getState(controller).getVersionText());
		versionField.setForeground(SoftwareController.getState(controller).isVersionValid() ? Color.black : Color.darkGray);
		updateStartButton();
		updateStopButton();
		updateEnabledState();
		updateDescriptions();
	}

	private void updateStartButton() {
		final boolean enabled = SoftwareController.getState(controller).isStartEnabled();
		setComponentEnabled(startButton.button, enabled);

	}

	private void updateStopButton() {
		final boolean enabled = SoftwareController.getState(controller).isStopEnabled();
		setComponentEnabled(stopButton.button, enabled);
	}

	/**
	 * The listeners above call isDowngradeSelectedFor, confirmDowngradeFor, getOwner and
	 * applySelectionFor with SoftwareActionPanel.this; each helper just forwards to the private
	 * member.
	 */
	public static void dispatchAction(final SoftwareActionPanel self, final ActionEvent ae) {
		self.handleAction(ae);
	}

	public static boolean isDowngradeSelectedFor(final SoftwareActionPanel self) {
		return self.isDowngradeSelected();
	}

	public static boolean confirmDowngradeFor(final SoftwareActionPanel self) {
		return self.confirmDowngrade();
	}

	public static SoftwareController getOwner(final SoftwareActionPanel self) {
		return self.controller;
	}

	public static void applySelectionFor(final SoftwareActionPanel self) {
		self.applySelectedAction();
	}
}
