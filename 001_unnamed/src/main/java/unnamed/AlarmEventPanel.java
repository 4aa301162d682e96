/*
 * Builds the alarm event browser: a main event log that can be stacked over an occurrences log and
 * an event description pane, with a row of toggles and buttons below. The constructor only creates
 * and lays out components. Later, bind looks up the EventBrowserPanel model and hands its table
 * and selection models to the two AlarmLogPanel instances. Model changes arrive through
 * onModelChanged, which enables the controls when an event is selected and copies filter state,
 * labels, help text and the history notice from the model. Clicks come back through
 * actionPerformed, which either forwards the choice to the model or rebuilds the split layout.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public final class AlarmEventPanel extends BasePanel implements ActionListener {
	/**
	 * Key under which the context supplies the event model; getRequiredKeys declares it and bind
	 * looks it up, so both must use the same key.
	 */
	private static final ConfigKey EVENT_BROWSER_KEY = new ConfigKey(
			ComponentType.alarmLogViewModel, ConfigName.MODEL);

	/**
	 * Null until bind runs. The model handlers and the active-only, auto-scroll, export and help
	 * clicks dereference it without a check, so bind must come before any of them.
	 */
	private EventBrowserPanel eventModel;

	/**
	 * Groups the registered controls so setEnabled, setActive and setComponentEnabled act on all
	 * of them at once; registration happens in initComponents.
	 */
	private final ComponentBinder layoutHelper;

	/**
	 * Shows the model's event table; it is the top pane in every layout, and it fills the holder
	 * alone when both panes are hidden.
	 */
	private final AlarmLogPanel mainAlarmLog;

	/**
	 * Shows the model's state table as the occurrences list, inside historyPanel.
	 */
	private final AlarmLogPanel historyAlarmLog;

	/**
	 * Outer vertical splitter, used whenever at least one pane is shown; the main log, or the
	 * inner splitter holding it, is always its top component.
	 */
	private final JSplitPane descriptionSplitter;

	/**
	 * Inner splitter, filled only when both panes are shown, stacking the main log over the
	 * occurrences pane.
	 */
	private final JSplitPane occurrencesSplitter;

	private final ToggleButton activeOnlyButton;

	private final ToggleButton hiddenToggle;

	private final ToggleButton autoScrollButton;

	private final SecurityToggleButton hiddenButton;

	private final SecurityToggleButton exportEventsButton;

	private final SecurityToggleButton eventHelpButton;

	private final JPanel optionsPanel;

	private final ToggleablePanel occurrencesPanel;

	private final JPanel fillerPanel;

	private final JLabel eventDescriptionLabel;

	/**
	 * Its selection state, together with showDescriptionButton, picks one of the four layouts in
	 * updateSplitLayout.
	 */
	private final ToggleButton showOccurrencesButton;

	private final ToggleButton showDescriptionButton;

	/**
	 * Header label and collapse button beside the occurrences log; placed as a bottom component by
	 * updateSplitLayout.
	 */
	private final JPanel historyPanel;

	/**
	 * Header label and collapse button beside the scrollable event description.
	 */
	private final JPanel helpPanel;

	private final JLabel historySplitterLabel;

	private final JLabel helpSplitterLabel;

	/**
	 * BorderLayout container whose single centre child is swapped by updateSplitLayout.
	 */
	private final JPanel splitterHolder;

	private final JButton historyDownButton;

	private final JButton helpDownButton;

	/**
	 * Takes the help button's place, showing why help is unavailable when the button is disabled.
	 */
	private InfoPanel eventHelpLabel;

	/**
	 * Kept hidden until updateHistoryNotice finds the model connected.
	 */
	private final NoticeLabel diagHistoryNotice;

	public AlarmEventPanel() {
		this.layoutHelper = new ComponentBinder();
		this.mainAlarmLog = new AlarmLogPanel();
		this.historyAlarmLog = new AlarmLogPanel();
		this.descriptionSplitter = new JSplitPane();
		this.occurrencesSplitter = new JSplitPane();
		this.activeOnlyButton = new ToggleButton();
		this.hiddenToggle = new ToggleButton();
		this.autoScrollButton = new ToggleButton();
		this.hiddenButton = new SecurityToggleButton();
		this.exportEventsButton = new SecurityToggleButton();
		this.eventHelpButton = new SecurityToggleButton();
		this.optionsPanel = new JPanel();
		this.occurrencesPanel = new ToggleablePanel();
		this.fillerPanel = new JPanel();
		this.eventDescriptionLabel = new JLabel();
		this.showOccurrencesButton = new ToggleButton();
		this.showDescriptionButton = new ToggleButton();
		this.historyPanel = new JPanel();
		this.helpPanel = new JPanel();
		this.historySplitterLabel = new JLabel();
		this.helpSplitterLabel = new JLabel();
		this.splitterHolder = new JPanel();
		this.historyDownButton = new JButton();
		this.helpDownButton = new JButton();
		this.eventHelpLabel = new InfoPanel();
		this.diagHistoryNotice = new NoticeLabel(Icons.NOTICE_ICONS.iconFor(this), "DiagHistoryReset");
		// Runs last because it configures every field assigned above.
		this.initComponents();
	}

	public final ConfigKey[] getRequiredKeys() {
		// Returns a fresh array on each call, holding the one key that bind looks up.
		return new ConfigKey[] { EVENT_BROWSER_KEY };
	}

	public final void bind(final ContextSource contextSource) {
		// The model is installed before bindContext runs, so both logs already have their table
		// and selection models at that point.
		this.setModel((EventBrowserPanel) contextSource.lookup(EVENT_BROWSER_KEY));
		this.bindContext(contextSource);
	}

	private void setModel(final EventBrowserPanel eventModel) {
		Preconditions.check(eventModel);
		this.eventModel = eventModel;
		// Main log gets the event table and selection; history log gets the state table and
		// selection. Calling this again re-points both logs at the new model.
		this.mainAlarmLog.setModels(this.eventModel.getEventTableModel(), this.eventModel.getEventSelectionModel());
		this.historyAlarmLog.setModels(this.eventModel.getStateTableModel(), this.eventModel.getStateSelectionModel());
	}

	@Override
	public final void onModelChanged(final EventSource eventSource, final ChangeEvent4 changeEvent4) {
		// Occurrence state is updated for changes from any source, but toggles, labels and the
		// notice are refreshed only for changes coming from the bound event model.
		this.updateOccurrenceState();
		if (eventSource == this.eventModel) {
			this.refreshControls();
		}
	}

	private void refreshControls() {
		// Mirrors the same two model flags that actionPerformed writes, so the toggles follow
		// changes made elsewhere.
		this.activeOnlyButton.setSelected(this.eventModel.isFiltering());
		this.autoScrollButton.setSelected(this.eventModel.isFilterEnabled());
		this.updateDescriptionLabels();
		this.eventDescriptionLabel.setText(this.eventModel.getHelpText());
		this.updateHistoryNotice();
	}

	private void updateHistoryNotice() {
		// The text is rebuilt on every refresh so that the display name it includes stays current.
		this.diagHistoryNotice.setVisible(this.eventModel.isConnected());
		this.diagHistoryNotice.setNotice(
				"All events before " + this.eventModel.getDisplayName()
				+ " are being hidden. See the Advanced Management page for more information.",
				"Advanced Management page");
	}

	private void updateOccurrenceState() {
		// No selection disables the whole group and leaves the help state as it was; with a
		// selection the group is enabled and updateHelpView then decides the help button on its
		// own.
		this.layoutHelper.setEnabled(this.eventModel.hasSelection());
		if (this.eventModel.hasSelection()) {
			this.updateHelpView();
		}
	}

	@Override
	public final void setActive(final boolean active) {
		super.setActive(active);
		this.layoutHelper.setActive(active);
	}

	private void updateHelpView() {
		String toolTipText = "Show help for selected event.";
		// Becomes true only when a help set exists and has a topic for the selection. Example:
		// help set present but no topic gives false, the label reads "No entry for this event."
		// and is shown, and the button is disabled.
		boolean visible;
		if (this.eventModel.isHelpSetAvailable()) {
			visible = true;
			toolTipText = "Show help for selected event.";
			if (!this.eventModel.isHelpTopicAvailable()) {
				visible = false;
				this.eventHelpLabel.setMessage("No entry for this event.");
			}
		} else {
			visible = false;
			this.eventHelpLabel.setMessage("Help not installed");
		}
		// The label and the button are shown as alternatives: the label is visible exactly when
		// the button is disabled.
		this.eventHelpLabel.setVisible(!visible);
		this.layoutHelper.setComponentEnabled(this.eventHelpButton, visible);
		this.eventHelpButton.setToolTipText(toolTipText);
	}

	private void initComponents() {
		// Both logs and every control are registered so they start disabled below and switch on
		// together once an event is selected.
		this.layoutHelper.register(this.mainAlarmLog);
		this.layoutHelper.register(this.historyAlarmLog);
		this.layoutHelper.register(this.autoScrollButton);
		this.layoutHelper.register(this.activeOnlyButton);
		this.layoutHelper.register(this.hiddenButton);
		this.layoutHelper.register(this.exportEventsButton);
		this.layoutHelper.register(this.eventHelpButton);
		this.layoutHelper.register(this.eventHelpLabel);
		this.layoutHelper.register(this.hiddenToggle);
		this.layoutHelper.register(this.showDescriptionButton);
		this.layoutHelper.register(this.showOccurrencesButton);
		this.layoutHelper.register(this.historySplitterLabel);
		this.layoutHelper.register(this.helpSplitterLabel);
		this.layoutHelper.register(this.historyDownButton);
		this.layoutHelper.register(this.helpDownButton);
		this.layoutHelper.register(this.diagHistoryNotice);
		this.layoutHelper.register(this.occurrencesPanel);
		// Starts disabled because no model or selection exists yet.
		this.layoutHelper.setEnabled(false);
		// These two are disabled individually as well as through the group-wide disable above.
		this.layoutHelper.setComponentEnabled(this.hiddenToggle, false);
		this.layoutHelper.setComponentEnabled(this.hiddenButton, false);
		this.diagHistoryNotice.setVisible(false);
		this.diagHistoryNotice.setFont(UiTheme.getThemeFont());
		// Ties the occurrences log to the main log before either has a model.
		this.historyAlarmLog.linkTo(this.mainAlarmLog);
		this.mainAlarmLog.setName("MainAlarmLog");
		this.historyAlarmLog.setName("HistoryAlarmLog");
		this.descriptionSplitter.setName("DescriptionSplitPane");
		this.occurrencesSplitter.setName("OccurrencesSplitPane");
		// The top pane gets this share of any extra height. Example: with 300 extra pixels, the
		// outer splitter gives about 200 to the top and 100 to the bottom, and the inner splitter
		// gives 240 and 60.
		this.descriptionSplitter.setResizeWeight(0.666);
		this.occurrencesSplitter.setResizeWeight(0.8);
		this.descriptionSplitter.setOneTouchExpandable(false);
		// 0 is JSplitPane.VERTICAL_SPLIT, so the components are stacked top and bottom rather than
		// side by side.
		this.descriptionSplitter.setOrientation(0);
		this.descriptionSplitter.setBorder(null);
		this.occurrencesSplitter.setOneTouchExpandable(false);
		this.occurrencesSplitter.setOrientation(0);
		this.occurrencesSplitter.setBorder(null);
		this.autoScrollButton.setText("Auto-Scroll");
		this.autoScrollButton.setName("AutoScrollButton");
		this.autoScrollButton.addActionListener(this);
		this.autoScrollButton.setIcon(Icons.load(this, "scroll_lock16.gif"));
		// Starts selected; refreshControls later copies the model's flag over it.
		this.autoScrollButton.setSelected(true);
		this.autoScrollButton.setToolTipText("Automatically moves display to show most recent entry");
		this.autoScrollButton.setMnemonic('S');
		this.activeOnlyButton.setMnemonic('A');
		this.activeOnlyButton.setText("Active Only");
		this.activeOnlyButton.setName("ActiveOnlyButton");
		this.activeOnlyButton.setIcon(Icons.load(this, "state_active16.gif"));
		this.activeOnlyButton.addActionListener(this);
		this.activeOnlyButton.setToolTipText("Show only active events in the event browser");
		this.exportEventsButton.setText("Export Events...");
		this.exportEventsButton.setName("exportEventsButton");
		this.exportEventsButton.setToolTipText("Export all events to a report file");
		this.exportEventsButton.setMnemonic('x');
		this.exportEventsButton.addActionListener(this);
		this.eventHelpButton.setText("Help for Event");
		this.eventHelpButton.setName("eventHelpButton");
		this.eventHelpButton.setToolTipText("Show Help for selected event.");
		this.eventHelpButton.setMnemonic('l');
		this.eventHelpButton.addActionListener(this);
		this.eventHelpLabel.setName("eventHelpLabel");
		this.eventHelpLabel.setVisible(false);
		this.eventHelpLabel.setFont(UiTheme.getPlainFont());
		this.showDescriptionButton.setText("Show Description");
		this.showDescriptionButton.setMnemonic('W');
		this.showDescriptionButton.setName("showHideHelpButton");
		// Both panes start hidden, so the updateSplitLayout call at the end of this method shows
		// the main log alone.
		this.showDescriptionButton.setSelected(false);
		this.showDescriptionButton.addActionListener(this);
		this.showOccurrencesButton.setText("Show Occurrences");
		this.showOccurrencesButton.setMnemonic('h');
		this.showOccurrencesButton.setName("showHideHistoryButton");
		this.showOccurrencesButton.setSelected(false);
		this.showOccurrencesButton.addActionListener(this);
		this.historyDownButton.setIcon(Icons.load(this, "down16new.gif"));
		this.historyDownButton.setBorder(null);
		this.historyDownButton.addActionListener(this);
		this.helpDownButton.setIcon(Icons.load(this, "down16new.gif"));
		this.helpDownButton.setBorder(null);
		this.helpDownButton.addActionListener(this);
		this.helpDownButton.setEnabled(false);
		this.historySplitterLabel.setName("historySplitterLabel");
		this.helpSplitterLabel.setName("helpSplitterLabel");
		this.splitterHolder.setLayout(new BorderLayout());
		this.eventDescriptionLabel.setName("eventDescription");
		this.eventDescriptionLabel.setFont(UiTheme.getThemeFont());
		final JPanel panel;
		(panel = new JPanel(new BorderLayout())).add(this.eventDescriptionLabel, "North");
		panel.setBackground(Color.WHITE);
		final JScrollPane scrollPane;
		(scrollPane = new JScrollPane(panel)).setPreferredSize(new Dimension(10, 10));
		this.occurrencesPanel
		.setBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)));
		this.occurrencesPanel.setLayout(new GridBagLayoutLowMem());
		this.occurrencesPanel.setBackground(Color.WHITE);
		this.occurrencesPanel.add(scrollPane,
				new GridConstraints(0, 0, 1, 1, 1.0, 1.0, 18, 1, new Insets(3, 3, 3, 3), 0,
						0));
		this.optionsPanel.setLayout(new GridBagLayoutLowMem());
		this.optionsPanel.setBorder(BorderFactory.createEmptyBorder(0, 12, 0, 0));
		this.optionsPanel.add(this.autoScrollButton,
				new GridConstraints(0, 1, 1, 1, 0.0, 0.0, 18, 2, new Insets(0, 0, 6, 0), 0,
						0));
		this.optionsPanel.add(this.activeOnlyButton,
				new GridConstraints(0, 0, 1, 1, 0.0, 0.0, 18, 2, new Insets(0, 0, 6, 0), 0,
						0));
		this.optionsPanel.add(this.exportEventsButton,
				new GridConstraints(0, 4, 1, 1, 0.0, 0.0, 18, 2, new Insets(0, 0, 6, 0), 0,
						0));
		this.optionsPanel.add(this.eventHelpButton,
				new GridConstraints(0, 5, 1, 1, 0.0, 0.0, 18, 2, new Insets(24, 0, 6, 0), 0,
						0));
		this.optionsPanel.add(this.eventHelpLabel,
				new GridConstraints(0, 6, 1, 1, 0.0, 0.0, 18, 2, new Insets(0, 0, 6, 0), 0,
						0));
		this.optionsPanel.add(this.showOccurrencesButton,
				new GridConstraints(0, 8, 1, 1, 0.0, 0.0, 18, 2, new Insets(0, 0, 6, 0), 0,
						0));
		this.optionsPanel.add(this.showDescriptionButton,
				new GridConstraints(0, 9, 1, 1, 0.0, 0.0, 18, 2, new Insets(0, 0, 0, 0), 0,
						0));
		this.optionsPanel.add(this.fillerPanel,
				new GridConstraints(0, 7, 1, 1, 0.0, 1.0, 18, 1, new Insets(0, 0, 0, 0), 0,
						0));
		this.historyPanel.setLayout(new GridBagLayoutLowMem());
		this.historyPanel.add(this.historySplitterLabel,
				new GridConstraints(0, 0, 1, 1, 1.0, 0.0, 18, 2, new Insets(6, 0, 6, 0), 0,
						0));
		this.historyPanel.add(this.historyDownButton,
				new GridConstraints(1, 0, 1, 1, 0.0, 0.0, 18, 0, new Insets(6, 12, 6, 0), 0,
						0));
		this.historyPanel.add(this.historyAlarmLog,
				new GridConstraints(0, 1, 2, 1, 1.0, 1.0, 18, 1, new Insets(0, 0, 0, 0), 0,
						0));
		this.helpPanel.setLayout(new GridBagLayoutLowMem());
		this.helpPanel.add(this.helpSplitterLabel,
				new GridConstraints(0, 0, 1, 1, 1.0, 0.0, 18, 2, new Insets(6, 0, 6, 0), 0,
						0));
		this.helpPanel.add(this.helpDownButton,
				new GridConstraints(1, 0, 1, 1, 0.0, 0.0, 18, 0, new Insets(6, 12, 6, 0), 0,
						0));
		this.helpPanel.add(this.occurrencesPanel,
				new GridConstraints(0, 1, 2, 1, 1.0, 1.0, 18, 1, new Insets(0, 0, 0, 0), 0,
						0));
		this.setLayout(new GridBagLayoutLowMem());
		this.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		this.add(this.diagHistoryNotice,
				new GridConstraints(0, 0, 2, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 6, 0), 0,
						0));
		this.add(this.splitterHolder,
				new GridConstraints(0, 1, 1, 1, 1.0, 1.0, 18, 1, new Insets(0, 0, 0, 6), 0,
						0));
		this.add(this.optionsPanel,
				new GridConstraints(1, 1, 1, 1, 0.0, 0.0, 18, 1, new Insets(0, 0, 0, 0), 0,
						0));
		// Both calls run while eventModel is still null: the layout depends only on the toggles,
		// and the labels fall back to the "(select an event)" text.
		this.updateSplitLayout();
		this.updateDescriptionLabels();
	}

	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		final Object source;
		// Dispatches on the identity of the event source; each listened component has its own
		// branch.
		if ((source = actionEvent.getSource()) == this.activeOnlyButton) {
			this.eventModel.setFiltering(this.activeOnlyButton.isSelected());
		} else if (source == this.autoScrollButton) {
			this.eventModel.setFilterEnabled(this.autoScrollButton.isSelected());
		} else if (source == this.exportEventsButton) {
			// May be null, in which case the chooser keeps its default directory.
			final File lastDirectory = FileUtil.lastDirectory();
			final JFileChooser dialog;
			(dialog = new JFileChooser()).setName("FileChooserDialog");
			dialog.resetChoosableFileFilters();
			dialog.setFileFilter(ExportFileFilter.INSTANCE);
			if (lastDirectory != null) {
				dialog.setCurrentDirectory(lastDirectory);
			}
			// 0 is JFileChooser.APPROVE_OPTION; cancelling or closing the dialog exports nothing.
			if (dialog.showSaveDialog(this) == 0) {
				final File selectedFile = dialog.getSelectedFile();
				try {
					this.eventModel.exportReport(selectedFile);
				} catch (Exception ex) {
					// Any exception from the export is shown as an error dialog (message type 0)
					// with its message appended and wrapped by HtmlUtil.wrap using 60; it is not
					// rethrown.
					JOptionPane.showMessageDialog(this, HtmlUtil.wrap(
							"Could not create export file.\n" + ex.getMessage(), 60), "Error Creating Export",
							0);
				}
			}
		} else if (source == this.eventHelpButton) {
			this.eventModel.showHelp();
		} else if (source == this.showDescriptionButton || source == this.showOccurrencesButton) {
			// Swing has already flipped the toggle before notifying listeners, so the layout reads
			// the new state.
			this.updateSplitLayout();
		} else if (source == this.historyDownButton) {
			// Collapses the occurrences pane by clearing its toggle and rebuilding the layout.
			this.showOccurrencesButton.setSelected(false);
			this.updateSplitLayout();
		} else if (source == this.helpDownButton) {
			// Does the same for the description pane.
			this.showDescriptionButton.setSelected(false);
			this.updateSplitLayout();
		}
	}

	private void updateSplitLayout() {
		final boolean selected = this.showOccurrencesButton.isSelected();
		final boolean selected2 = this.showDescriptionButton.isSelected();
		// Cleared first so the holder never has more than its one centre child.
		this.splitterHolder.removeAll();
		// Four cases: both panes give main log over occurrences over description; occurrences only
		// gives main log over occurrences; description only gives main log over description;
		// neither gives the main log alone.
		if (selected && selected2) {
			this.splitterHolder.add(this.descriptionSplitter, "Center");
			this.descriptionSplitter.setTopComponent(this.occurrencesSplitter);
			this.descriptionSplitter.setBottomComponent(this.helpPanel);
			this.occurrencesSplitter.setTopComponent(this.mainAlarmLog);
			this.occurrencesSplitter.setBottomComponent(this.historyPanel);
		} else if (selected) {
			this.splitterHolder.add(this.descriptionSplitter, "Center");
			this.descriptionSplitter.setTopComponent(this.mainAlarmLog);
			this.descriptionSplitter.setBottomComponent(this.historyPanel);
			// The inner splitter is left empty when it is not part of the layout.
			this.occurrencesSplitter.setTopComponent(null);
			this.occurrencesSplitter.setBottomComponent(null);
		} else if (selected2) {
			this.splitterHolder.add(this.descriptionSplitter, "Center");
			this.descriptionSplitter.setTopComponent(this.mainAlarmLog);
			this.descriptionSplitter.setBottomComponent(this.helpPanel);
			this.occurrencesSplitter.setTopComponent(null);
			this.occurrencesSplitter.setBottomComponent(null);
		} else {
			this.splitterHolder.add(this.mainAlarmLog, "Center");
		}
		// Needed after removeAll and add so the holder lays out its new child.
		this.splitterHolder.revalidate();
	}

	private void updateDescriptionLabels() {
		String eventName = null;
		// Guarded because initComponents calls this before bind sets the model.
		if (this.eventModel != null && this.eventModel.hasSelection()) {
			eventName = this.eventModel.getSelectedEventName();
		}
		final JLabel historySplitterLabel;
		String s;
		if (eventName != null) {
			// Example: with event X selected the headers read "Description of "X" event:" and "All
			// occurrences of "X" event:".
			this.helpSplitterLabel.setText("Description of \"" + eventName + "\" event:");
			historySplitterLabel = this.historySplitterLabel;
			s = "All occurrences of \"" + eventName + "\" event:";
		} else {
			this.helpSplitterLabel.setText("Description of ... (select an event):");
			historySplitterLabel = this.historySplitterLabel;
			s = "All occurrences of ... (select an event):";
		}
		historySplitterLabel.setText(s);
	}
}
