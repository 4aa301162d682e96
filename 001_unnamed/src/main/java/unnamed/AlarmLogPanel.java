package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A scrolling table of alarm log entries over a sortable event table model and a selection model.
 * State and severity cells show their icons, a label cell shows the edit icon when the entry has a
 * label, and dates are shown with their time zone. A click on a column header sorts by that column
 * (again to reverse), and the table scrolls to keep the selected entry in view. A linked log shares
 * the column layout of the log it is linked to.
 */
public class AlarmLogPanel extends JPanel
{
	private static final int ICON_COLUMN_WIDTH = 24;

	private final JTable table = new JTable();

	private final JScrollPane scrollPane = new JScrollPane(table);

	private SortableTableModel model;

	private ListSelectionModel selectionModel;

	private final ListSelectionListener selectionFollower = new ListSelectionListener()
	{
		public void valueChanged(ListSelectionEvent event)
		{
			// Scrolls only once the selection settles, not at each step of a drag.
			if (!event.getValueIsAdjusting())
				scrollToSelection();
		}
	};

	public AlarmLogPanel()
	{
		super(new BorderLayout());
		// Columns are not rebuilt on each model change, so widths and columns shared through
		// linkTo survive. setModels rebuilds them only when the count differs.
		table.setAutoCreateColumnsFromModel(false);
		table.setShowGrid(false);
		table.setDefaultRenderer(Object.class, new EntryRenderer());
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent event)
			{
				int column = table.getTableHeader().columnAtPoint(event.getPoint());
				// Clicks outside a column (index -1), before models are set, or on a disabled
				// table are ignored. The view index is converted to the model's before sorting.
				if (column >= 0 && model != null && table.isEnabled())
					model.sortByColumn(table.convertColumnIndexToModel(column));
			}
		});
		add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Shows the given entries with the given selection. Columns are built from the model unless
	 * the log already has (or shares) columns of the same number.
	 */
	public final void setModels(SortableTableModel model, ListSelectionModel selectionModel)
	{
		if (model == null || selectionModel == null)
			throw new NullPointerException();
		// Detaches from the earlier selection model, so that model no longer scrolls this table.
		if (this.selectionModel != null)
			this.selectionModel.removeListSelectionListener(selectionFollower);
		this.model = model;
		this.selectionModel = selectionModel;
		table.setModel(model);
		table.setSelectionModel(selectionModel);
		// With the same column count, the existing columns are kept with their widths, including
		// columns shared with a linked log.
		if (table.getColumnModel().getColumnCount() != model.getColumnCount())
		{
			table.createDefaultColumnsFromModel();
			sizeColumns();
		}
		selectionModel.addListSelectionListener(selectionFollower);
	}

	/**
	 * Makes this log use the columns of the given log, so resizing a column resizes it in both.
	 */
	public final void linkTo(AlarmLogPanel other)
	{
		// The column model instance is shared, so a change in either log shows in both.
		table.setColumnModel(other.table.getColumnModel());
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		table.setEnabled(enabled);
		table.getTableHeader().setEnabled(enabled);
	}

	private void sizeColumns()
	{
		for (int i = 0; i < table.getColumnCount(); ++i)
		{
			TableColumn column = table.getColumnModel().getColumn(i);
			// Min, preferred and max widths are all set to 24 pixels, so the user cannot resize an
			// icon column.
			if (isIconColumn(column.getModelIndex()))
			{
				column.setMinWidth(ICON_COLUMN_WIDTH);
				column.setPreferredWidth(ICON_COLUMN_WIDTH);
				column.setMaxWidth(ICON_COLUMN_WIDTH);
			}
		}
	}

	/**
	 * The columns without a header show icons only.
	 */
	private boolean isIconColumn(int modelColumn)
	{
		String name = model.getColumnName(modelColumn);
		return name == null || name.length() == 0;
	}

	private void scrollToSelection()
	{
		int row = selectionModel.getLeadSelectionIndex();
		// The lead index can be -1 or past the rows after the model shrinks.
		if (row >= 0 && row < table.getRowCount())
			table.scrollRectToVisible(table.getCellRect(row, 0, true));
	}

	private final class EntryRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused,
				int row, int column)
		{
			// Sets the selection colours and focus border; text, icon and tip are set below.
			super.getTableCellRendererComponent(table, value, selected, focused, row, column);
			Icon icon = null;
			String text;
			String tip = null;
			if (value instanceof Severity)
			{
				Severity severity = (Severity) value;
				icon = Icons.getIcon(this, severity.getIconName());
				text = "";
				tip = severity.getDescription();
			}
			else if (value instanceof EntityState)
			{
				icon = Icons.getIcon(this, ((EntityState) value).getIconName());
				text = "";
				tip = value.toString();
			}
			else if (value instanceof ZonedDate)
			{
				ZonedDate date = (ZonedDate) value;
				// Shown in the entry's own time zone, which the pattern prints at the end.
				text = DateTimeFormatter.format(date.date, "EE dd-MMM-yyyy  HH:mm:ss.SSS (z)", date.timeZone, false);
			}
			else if (isIconColumn(table.convertColumnIndexToModel(column)))
			{
				boolean labelled = value != null && value.toString().length() > 0;
				icon = labelled ? Icons.getIcon(this, "edit16.gif") : null;
				text = "";
				tip = labelled ? value.toString() : null;
			}
			else
			{
				text = value == null ? "" : value.toString();
			}
			// Every branch sets icon, text and tip, because the same component renders every cell
			// and values left from one cell would show in the next.
			setIcon(icon);
			setText(text);
			setToolTipText(tip);
			// Icon cells are centred; text cells keep the leading alignment.
			setHorizontalAlignment(icon != null ? SwingConstants.CENTER : SwingConstants.LEADING);
			return this;
		}
	}
}
