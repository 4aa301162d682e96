/*
 * Shows the operational history of the selected unit as a table, with a list of row titles beside
 * it and a scroll bar that moves the window of periods. bind takes the row provider from the
 * context and wires its table model, column selection model and scroll model into the table and
 * scroll bar. It also listens to that table model. Any table model event, and any model change,
 * reloads the row titles and recomputes the column headers and the range label.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.AbstractListModel;
import javax.swing.ListCellRenderer;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * The history of a link or radio (DiagHistory): the operational history timeline of the selected
 * unit as a table, one row per metric and path, one column per period (the newest quarter hours
 * and, before them, whole days), with a scroll bar that moves the window of periods shown.
 */
public final class LinkHistoryPanel extends BasePanel
{
	private static final ConfigKey HISTORY_KEY = new ConfigKey(ComponentType.operationalHistoryViewModel, ConfigName.VIEW);

	private RowProvider history;
	private final JTable table = new JTable();
	private final JScrollBar windowBar = new JScrollBar(JScrollBar.HORIZONTAL);
	private final JLabel rangeLabel = new JLabel(" ");
	private final RowTitles rowTitles = new RowTitles();
	private final JList rowHeader = new JList(rowTitles);
	private final TableModelListener structureListener = new TableModelListener()
	{
		public final void tableChanged(TableModelEvent event)
		{
			rowTitles.changed();
			updateHeaders();
		}
	};

	public LinkHistoryPanel()
	{
		super(new BorderLayout(0, 6));
		table.setName("historyTable");
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowSelectionAllowed(false);
		table.setColumnSelectionAllowed(true);
		table.getTableHeader().setReorderingAllowed(false);
		// Fixing the list's cell height to the table's row height keeps each title level with its
		// table row.
		rowHeader.setFixedCellHeight(table.getRowHeight());
		rowHeader.setCellRenderer(new RowTitleRenderer());
		rowHeader.setBackground(getBackground());
		JScrollPane pane = new JScrollPane(table);
		pane.setRowHeaderView(rowHeader);
		UiTheme.setTitledBorder(this, "Operational History");
		add(rangeLabel, BorderLayout.NORTH);
		add(pane, BorderLayout.CENTER);
		add(windowBar, BorderLayout.SOUTH);
	}

	public final ConfigKey[] getRequiredKeys()
	{
		return new ConfigKey[] { HISTORY_KEY };
	}

	public final void bind(ContextSource context)
	{
		RowProvider provider = (RowProvider) context.get(HISTORY_KEY);
		Preconditions.checkNotNull(provider);
		// Binding the same provider again skips the rewiring. A new provider first detaches the
		// listener from the old model, so that model's events stop refreshing this panel.
		if (provider != history)
		{
			if (history != null)
				history.getTableModel().removeTableModelListener(structureListener);
			history = provider;
			table.setModel(history.getTableModel());
			table.setDefaultRenderer(Port.class, new NodeCellRenderer(history, true));
			table.getColumnModel().setSelectionModel(history.getColumnSelectionModel());
			windowBar.setModel(history.getScrollModel());
			history.getTableModel().addTableModelListener(structureListener);
			rowTitles.changed();
		}
		// bindContext runs on every bind, even when the provider is unchanged.
		bindContext(context);
	}

	public final void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		rowTitles.changed();
		updateHeaders();
		table.repaint();
	}

	/**
	 * Column headers show each period's start; the label shows the window's span.
	 */
	private void updateHeaders()
	{
		if (history == null)
			return;
		SimpleDateFormat format = new SimpleDateFormat("dd-MMM HH:mm");
		for (int i = 0; i < table.getColumnCount(); i++)
		{
			TableColumn column = table.getColumnModel().getColumn(i);
			// Each header comes from the period in row 0 at the column's model index. With no
			// rows, headers keep their old text, but every column is still set to 90 pixels.
			Object value = table.getRowCount() > 0 ? table.getModel().getValueAt(0, column.getModelIndex()) : null;
			if (value instanceof Port)
			{
				Port period = (Port) value;
				format.setTimeZone(period.start.timeZone);
				column.setHeaderValue(format.format(period.start.date));
			}
			column.setPreferredWidth(90);
		}
		table.getTableHeader().repaint();
		Port first = history.getWindowStart();
		Port last = history.getWindowEnd();
		rangeLabel.setText(first == null || last == null ? "No history is available." : DateTimeFormatter.formatRange(first.start, last.end));
	}

	/**
	 * The metric and path of each row, beside the table.
	 */
	private final class RowTitles extends AbstractListModel
	{
		/**
		 * Holds the row count last announced to the list. changed() uses it to drop the old rows
		 * before adding the current ones: going from 4 to 6 rows removes 0 to 3, then adds 0 to 5.
		 */
		private int size;

		public int getSize()
		{
			return history == null ? 0 : history.getTableModel().getRowCount();
		}

		public Object getElementAt(int index)
		{
			Row row = history.getRow(index);
			return row == null ? "" : row.toString();
		}

		final void changed()
		{
			int old = size;
			size = getSize();
			if (old > 0)
				fireIntervalRemoved(this, 0, old - 1);
			if (size > 0)
				fireIntervalAdded(this, 0, size - 1);
		}
	}

	private final class RowTitleRenderer extends JLabel implements ListCellRenderer
	{
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus)
		{
			// The renderer ignores the list value and reads the row from the provider by index. It
			// shows the metric label and, unless the path is none, the path in parentheses.
			Row row = history == null ? null : history.getRow(index);
			setText(row == null ? "" : row.metric.label + (row.path == PathKind.none ? "" : " (" + row.path + ")"));
			return this;
		}
	}
}
