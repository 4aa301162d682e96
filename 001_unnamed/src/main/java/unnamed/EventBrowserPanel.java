/*
 * Backs an event browser view with two lists built on the same alarm log and session. The event
 * list is narrowed by a state filter, and the state list by an event type id. Selecting an entry
 * in the event list runs updateSelection, which points the state list at that event's type id,
 * selects the same entry there and checks for a help topic. A table change refreshes that table's
 * model and restores its selection. A batch mechanism folds several refresh requests into one
 * model-change notification, and the panel also renders the selected event as HTML help and writes
 * the event list to a CSV report.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import wmt.common.app.HelpSubsystem;

public class EventBrowserPanel extends ViewBase implements SelectionObserver {

	private final EventTable eventTable;
	private final EventTable stateTable;
	private final Sorter sorter = new Sorter("Sorter");
	private final EventOidFilter eventOidFilter = new EventOidFilter("EventOIDFilter");
	private final StateFilter stateFilter = new StateFilter("StateFilter");
	private final EntryTableModel eventTableModel;
	private final EntryTableModel stateTableModel;
	private final EventListSelectionModel eventSelectionModel;
	private final EventListSelectionModel stateSelectionModel;
	private final ListSelectionListener selectionListener;
	private boolean filterEnabled = true;
	/**
	 * Last event seen by updateSelection. It is not cleared when the list selection becomes empty,
	 * so getSelectedEventName and getHelpText keep describing it.
	 */
	private EntityDefinition selectedEvent = null;
	/**
	 * Newest entry that selectLastEvent has already acted on. It is compared by reference, so the
	 * same newest entry is auto-selected only once.
	 */
	private EntityDefinition lastSelectedEvent = null;
	private boolean batching = false;
	/**
	 * While batching is true, refreshIfNotBatched only counts requests here; endBatch turns any
	 * nonzero count into one notification.
	 */
	private int pendingRefreshes = 0;
	private HelpSubsystem helpSubsystem;
	private boolean helpTopicAvailable = false;
	private final GatewaySession session;
	private SiteInfo site;
	private HostInfo terminal;

	public EventBrowserPanel(Context context, AlarmLog log, 
			GatewaySession gatewaySession,
			SiteInfo site, HostInfo host) {

		super(context);
		Preconditions.checkNotNull(log, gatewaySession);

		this.session = gatewaySession;
		this.site = site;
		this.terminal = host;

		// Only the event selection model gets this listener, so the state selection is driven from
		// updateSelection and never the reverse.
		selectionListener = new ListSelectionListener() {
			public final void valueChanged(ListSelectionEvent e) {
				refreshSelection(EventBrowserPanel.this);
			}
		};

		eventTable = new EventTable(context, log, session);
		stateTable = new EventTable(context, log, session);

		// The same Sorter instance is added to both lists, so its column and direction are shared
		// by them.
		eventTable.addFilter(sorter);
		eventTable.addFilter(stateFilter);
		stateTable.addFilter(sorter);
		stateTable.addFilter(eventOidFilter);
		eventTableModel = new EventBrowserTableModel(this, eventTable);
		stateTableModel = new EventBrowserTableModel(this, stateTable);
		// Entries are looked up in the event list's getEntries() as it stands at call time, and
		// indexOfEntry gives -1 for an entry not in that list.
		eventSelectionModel = new EventListSelectionModel(this) {

			public final EntityDefinition getEntryAt(int index) {
				return (EntityDefinition) getEventList(EventBrowserPanel.this).getEntries().get(index);
			}

			public final int indexOfEntry(EntityDefinition entry) {
				return getEventList(EventBrowserPanel.this).getEntries().indexOf(entry);
			}

		};
		
		stateSelectionModel = new EventListSelectionModel(this) {

			public final EntityDefinition getEntryAt(int index) {
				return (EntityDefinition) getStateList(EventBrowserPanel.this).getEntries().get(index);
			}

			public final int indexOfEntry(EntityDefinition entry) {
				return getStateList(EventBrowserPanel.this).getEntries().indexOf(entry);
			}

		};
		
		eventSelectionModel.addListSelectionListener(selectionListener);
		addClient(eventTable);
		addClient(stateTable);
		addClient(gatewaySession);
		
		addClient(terminal);
		addClient(site);
		addChangeSource((ChangeSource) eventTable);
		addChangeSource((ChangeSource) stateTable);

		helpSubsystem = HelpLoader.getHelpSubsystem();

	}

	public final boolean isFiltering() {
		// Mode 1 is what setFiltering(true) sets, and mode 0 is set when filtering is turned off.
		return stateFilter.mode == 1;
	}

	public final void setFiltering(boolean filtering) {
		if (isFiltering() != filtering) {
			// The batch folds the refresh from the mode change and the one from any selection
			// change made by selectIndex(0) into a single fireModelChanged at endBatch.
			beginBatch();
			stateFilter.setMode(filtering ? 1 : 0);
			// Selecting row 0 fires the listener, which runs updateSelection while the batch is
			// still open.
			if (eventSelectionModel.isSelectionEmpty())
				eventSelectionModel.selectIndex(0);
			refreshIfNotBatched();
			endBatch();
		}
	}

	public final boolean hasSelection() {
		// Tests the live selection, whereas getSelectedEventName reads the remembered
		// selectedEvent.
		return eventSelectionModel.selected != null;
	}

	public final String getSelectedEventName() {
		return selectedEvent != null ? selectedEvent.getName() : null;
	}

	public final String getHelpText() {

		String text = null;
		if (selectedEvent != null) {

			String image = "";
			String notes = "";
			// Labelled events show the edit icon with their label as the note; others show the
			// state_null icon with an empty note.
			if (selectedEvent.hasLabel()) {
				image = HtmlBuilder.imageTag(Icons.getIcon(this, "edit16.gif").getDescription());
				notes = selectedEvent.getLabel();
			} else {
				image = HtmlBuilder.imageTag(
						Icons.getIcon(this, "state_null16.gif").getDescription());
			}

			final String n = notes;
			final HtmlBuilder hb = new HtmlBuilder();
			hb.beginHtml();
			hb.beginTableWith("");
			hb.addRow(new String[] { HtmlBuilder.plainCell("Event name:"), HtmlBuilder.emptyCell(),
					HtmlBuilder.plainCell(selectedEvent.name) });
			hb.addRow(new String[] { HtmlBuilder.plainCell("State:"),
					HtmlBuilder.plainCell(HtmlBuilder.imageTag(selectedEvent.state.getIconName())),
					HtmlBuilder.plainCell(((LevelDescriptor) selectedEvent.state).name) });
			hb.addRow(new String[] { HtmlBuilder.plainCell("Severity:"),
					HtmlBuilder.plainCell(HtmlBuilder.imageTag(selectedEvent.getKind().getIconName())),
					HtmlBuilder.plainCell(((LevelDescriptor) selectedEvent.getKind()).name) });
			hb.addRow(new String[] { HtmlBuilder.plainCell("Notes:"), HtmlBuilder.plainCell(image),
					HtmlBuilder.plainCell(n) });
			hb.endTable();
			hb.endHtml();
			text = hb.getHtml();
		}
		// text is still null only when no event has ever been selected, so the fallback message is
		// returned.
		if (text == null) {
			text = "<html><body><font face=\"Arial, Helvetica, sans-serif\" size=\"3\">"
					+ "Help is not available for this event."
					+ "</font></body></html>";
		}
		return text;
	}

	public final void exportReport(File file) throws IOException {
		Preconditions.checkNotNull(file);
		CsvExporter exporter = new CsvExporter();
		// Report rows come from the event table's getEntries() in its current order.
		List events = eventTable.getEntries();
		exporter.addRow(new Object[] { "Event Browser" });
		exporter.addBlankRow();
		exporter.addBlankRow();
		// Style 2 is DateFormat.MEDIUM for the date and 0 is DateFormat.FULL for the time, both in
		// the default locale.
		exporter.addRow(new Object[] {
				"Date",
				DateFormat.getDateInstance(2).format(new Date(System.currentTimeMillis())) });
		exporter.addRow(new Object[] {
				"Time",
				DateFormat.getTimeInstance(0).format(new Date(System.currentTimeMillis())) });
		exporter.addRow(new Object[] { "Site", site.getSiteName() });
		exporter.addRow(new Object[] { "Terminal", site.getTerminalName() });
		exporter.addRow(new Object[] { "IP Address", terminal.getCurrentKind() });
		exporter.addBlankRow();
		exporter.addBlankRow();
		exporter.addRow(new String[] { "INDEX", "LOCATION", "STATE",
				"SEVERITY", "NAME", "DATE/TIME", "NOTES" });
		// INDEX is 1-based: the entry at i = 0 is written as "1".
		for (int i = 0; i < events.size(); i++) {
			EntityDefinition event = (EntityDefinition) events.get(i);
			exporter.addRow(new Object[] {
					Integer.toString(i + 1),
					event.entity.label,
					event.state,
					event.getKind(),
					event.getName(),
					DateTimeFormatter.format(
							event.properties.date,
							"EE dd-MMM-yyyy  HH:mm:ss.SSS (z)",
							event.properties.timeZone, false),
					event.hasLabel() ? event.getLabel() : "" });
		}
		exporter.export(file);
		// Reached only when export() did not throw, so the directory is remembered and observers
		// notified only after a report was written.
		FileUtil.rememberDirectory(file);
		fireModelChanged();
	}

	public final void setFilterEnabled(boolean enabled) {
		// Only while enabled does refreshEventTable move the selection to the newest event.
		if (filterEnabled != enabled) {
			filterEnabled = enabled;
			refreshIfNotBatched();
		}
	}

	public final boolean isFilterEnabled() {
		return filterEnabled;
	}

	public final SortableTableModel getEventTableModel() {
		return eventTableModel;
	}

	public final SortableTableModel getStateTableModel() {
		return stateTableModel;
	}

	public final ListSelectionModel getEventSelectionModel() {
		return eventSelectionModel;
	}

	public final ListSelectionModel getStateSelectionModel() {
		return stateSelectionModel;
	}

	public final boolean isHelpTopicAvailable() {
		return helpTopicAvailable;
	}

	public final boolean isConnected() {
		return this.session.isConnected();
	}

	public final String getDisplayName() {
		return this.session.getDisplayName(false);
	}

	public final boolean isHelpSetAvailable() {
		return helpSubsystem.doesHelpSetExist();
	}

	public final void showHelp() {
		if (helpSubsystem.doesHelpSetExist()) {
			// Expects an event to be selected in the event list.
			EntityDefinition event = eventSelectionModel.selected;
			helpSubsystem.showEventOID(event.entity.group.hasMti2(),
					event.getTypeId());
		} else {
			helpSubsystem.showWarningMessage();
		}
	}

	public final void onTableChanged(TableChangeEvent event) {
		// Sources are compared by identity with the two tables made in the constructor; events
		// from any other source are ignored.
		if (event.getSource() == eventTable)
			refreshEventTable();
		else if (event.getSource() == stateTable)
			refreshStateTable();
	}

	private void refreshEventTable() {
		// The data change is fired before the selection is set, so the selection models work
		// against the new rows.
		eventTableModel.fireTableDataChanged();
		boolean selected = false;
		if (filterEnabled)
			selected = selectLastEvent();
		// When no newest event was auto-selected, the previous selection is put back instead.
		if (!selected) {
			eventSelectionModel.restoreSelection();
		}
	}

	private void refreshStateTable() {
		stateTableModel.fireTableDataChanged();
		stateSelectionModel.restoreSelection();
	}

	private void updateSelection() {

		EntityDefinition event;
		// A null selection leaves selectedEvent, the type id filter and the state selection
		// unchanged.
		if ((event = eventSelectionModel.selected) != null) {

			boolean selectionChanged = false;
			if (selectedEvent == null || !selectedEvent.equals(event))
				selectionChanged = true;

			selectedEvent = event;
			// Narrows the state list to entries with this type id, then selects the same event in
			// it.
			eventOidFilter.setOid(event.getTypeId());
			stateSelectionModel.selectEntry(event);

			if (helpSubsystem.doesHelpSetExist()) {

				final EntityDefinition s = eventSelectionModel.selected;
				helpTopicAvailable = helpSubsystem.doesTopicIdExist(s.getTypeId(),
						s.entity.group.hasMti2());
			}

			// Notifies only when the event differs by equals() from the previous one, so
			// re-selecting the same event after a table refresh fires nothing.
			if (selectionChanged) {
				refreshIfNotBatched();
			}
		}
	}

	// maps a table column to the sorter's mode; sorting the same mode again reverses the order
	private void setSortOrder(int sortOrder) {

		byte mode;
		// Example: column 1 maps to mode 2. If the sorter is already on mode 2 ascending, it turns
		// descending; otherwise mode 2 starts ascending. Any column outside 0–5 falls back to mode
		// 4, the same as column 5.
		switch (sortOrder) {
		case 0:
			mode = 0;
			break;

		case 1:
			mode = 2;
			break;

		case 2:
			mode = 1;
			break;

		case 3:
			mode = 5;
			break;

		case 4:
			mode = 3;
			break;

		case 5:
			mode = 4;
			break;

		default:
			mode = 4;
			break;
		}

		boolean descending = false;
		if (sorter.column == mode)
			descending = !sorter.descending;

		sorter.sortBy(mode, descending);
	}

	private boolean isSortAscending() {
		return sorter.descending ? false : true;
	}

	// maps the sorter's mode back to a table column
	private int getSortOrder() {
		// Exact inverse of setSortOrder's mapping; a sorter column outside 0–5 gives -1.
		switch (sorter.column) {
		case 0:
			return 0;

		case 1:
			return 2;

		case 2:
			return 1;

		case 3:
			return 4;

		case 4:
			return 5;

		case 5:
			return 3;
		}
		return -1;
	}

	private boolean selectLastEvent() {
		boolean selected = false;
		EntityDefinition event;
		// lastSelectedEvent is updated even when the newest entry is not in the current list, so
		// an entry that was filtered out is not retried on later table changes.
		if ((event = eventTable.getNewestEntry()) != null && lastSelectedEvent != event) {
			lastSelectedEvent = event;
			if (eventTable.getEntries().contains(event)) {
				eventSelectionModel.setSelectedEntry(lastSelectedEvent, true);
				selected = true;
			}
		}
		return selected;
	}

	private void refreshIfNotBatched() {
		if (batching)
			pendingRefreshes++;
		else
			fireModelChanged();
	}

	private void beginBatch() {
		// With assertions enabled, a nested batch or leftover pending refreshes raise
		// AssertionError; with them disabled the batch simply starts over with a zero count.
		if ($assertionsDisabled || !batching) {
			if ($assertionsDisabled || pendingRefreshes == 0) {
				batching = true;
				pendingRefreshes = 0;
			} else {
				throw new AssertionError();
			}
		} else {
			throw new AssertionError();
		}
	}

	private void endBatch() {
		if ($assertionsDisabled || batching) {
			// batching is cleared first so that refreshIfNotBatched fires at once. For example,
			// three pending requests yield exactly one fireModelChanged.
			batching = false;
			if (pendingRefreshes > 0)
				refreshIfNotBatched();
			pendingRefreshes = 0;
		} else {
			throw new AssertionError();
		}
	}

	/**
	 * These static accessors let the anonymous listener and selection models built in the
	 * constructor reach this panel's private members.
	 */
	public static void refreshSelection(EventBrowserPanel self) {
		self.updateSelection();
	}

	public static EventTable getEventList(EventBrowserPanel self) {
		return self.eventTable;
	}

	public static EventTable getStateList(EventBrowserPanel self) {
		return self.stateTable;
	}

	/**
	 * True when assertions are disabled for this class; it decides whether beginBatch and endBatch
	 * check their preconditions.
	 */
	public static final boolean $assertionsDisabled = !(EventBrowserPanel.cachedClass == null ? (EventBrowserPanel.cachedClass = classForName("unnamed.EventBrowserPanel"))
			: EventBrowserPanel.cachedClass).desiredAssertionStatus();
	public static Class cachedClass;

	public static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}

	/**
	 * Public static wrappers that run the private sort methods on a given panel.
	 */
	public static int getSortOrder(EventBrowserPanel panel) {
		return panel.getSortOrder();
	}

	public static boolean isSortAscending(EventBrowserPanel panel) {
		return panel.isSortAscending();
	}

	public static void setSortOrder(EventBrowserPanel panel, int column) {
		panel.setSortOrder(column);
	}

}
