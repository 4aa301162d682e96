/*
 * Builds a panel with a title, a one-column table without a header and Add/Remove buttons for
 * editing a ChannelData list. RowModel reads and writes rows directly from the current data
 * source. setDataSource hands that source to a VisibilityTracker, whose update callback runs
 * refreshControls. refreshControls keeps a row selected, enables Add and Remove from the source's
 * editable flag, size and maximum size, and fires a table change so the view redraws. Add and
 * Remove first stop any cell edit, change the source, and then move the selection to the new row
 * or the nearest remaining row.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public final class ListEditorPanel {

	private final ToggleablePanel buttonPanel;
	public final ToggleablePanel panel;
	private final JButton addButton;
	private final JButton removeButton;
	private final JTable table;
	private final UserChangePanel rowHelper;
	private final JLabel titleLabel;
	private ChannelData dataSource;
	private VisibilityTracker binder;
	private final RowModel tableModel;
	/**
	 * A cached Class for java.lang.Object, shared by all instances and filled on first use by the
	 * constructor, setCellEditor or getColumnClass.
	 */
	public static Class objectClass;

	public ListEditorPanel(final Object context, String labelText, String tableTooltip) {
		titleLabel = new JLabel();
		table = new JTable();
		rowHelper = new UserChangePanel(table);
		addButton = new JButton("Add");
		removeButton = new JButton("Remove");
		panel = new ToggleablePanel(new BorderLayout(6, 6));
		binder = new VisibilityTracker();
		tableModel = new RowModel();

		table.setModel(tableModel);

		// Remove header
		table.setTableHeader(null);

		// Single selection
		ListSelectionModel tableSelectionModel;
		(tableSelectionModel = table.getSelectionModel())
				.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Select the first row whenever the selection becomes empty.
		tableSelectionModel.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// When a change leaves the selection empty and rows exist, row 0 is selected
				// again.
				selectFirstIfNone();
			}
		});

		table.setDefaultRenderer(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass,
				new DefaultTableCellRenderer() {
					public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
							boolean hasFocus, int row, int column) {
						// The selection highlight is drawn only while the table is enabled, and
						// the renderer greys out along with the table, so a disabled list shows no
						// selected row.
						super.getTableCellRendererComponent(
								table, value, isSelected && ListEditorPanel.this.table.isEnabled(), hasFocus, row, column);
						setEnabled(ListEditorPanel.this.table.isEnabled());
						return this;
					}

				});

		// Sets a starting source so that dataSource and the model's source are both non-null
		// before the button listeners below can run.
		setDataSource(new ObserverNotifier());

		table.setName("list");
		addButton.setName("addButton");
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Any open cell edit is committed first, so its pending value reaches the source
				// before the row set changes.
				stopEditing();
				dataSource.add((Object) context);
				// The new row is taken to be the last one; for example, a size of 3 after adding
				// selects index 2.
				int idx = ListEditorPanel.this.dataSource.size() - 1;
				ListEditorPanel.this.table.getSelectionModel().setSelectionInterval(idx, idx);
			}
		});

		removeButton.setName("removeButton");
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeSelected();
			}
		});
		buttonPanel = new ToggleablePanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(addButton);
		buttonPanel.add(removeButton);

		table.setBorder(BorderFactory.createEtchedBorder(UiTheme.getColor("SecondaryFour"),
				UiTheme.getColor("SecondaryOne")));

		titleLabel.setText(labelText);
		panel.setToolTipText(tableTooltip);
		panel.add(titleLabel, BorderLayout.NORTH);
		panel.add(rowHelper.panel, BorderLayout.CENTER);
		panel.add(buttonPanel, BorderLayout.SOUTH);

		// The controls start disabled, and refreshControls enables them once the tracker reports
		// an editable source.
		setControlsEnabled(false);
	}

	public void addControls(MnemonicAllocator allocator) {
		allocator.allocateButton(this.addButton);
		allocator.allocateButton(this.removeButton);
	}

	private void removeSelected() {
		stopEditing();
		int selection = table.getSelectionModel().getMinSelectionIndex();
		dataSource.remove(selection);
		int count = table.getModel().getRowCount();
		if (count > 0) {
			// Keeps the same index or moves to the new last row; for example, removing row 4 of 5
			// leaves 4 rows and selects index 3.
			int index2 = Math.min(selection, count - 1);
			table.getSelectionModel().setSelectionInterval(index2, index2);
			return;
		}
		table.getSelectionModel().clearSelection();
	}

	private void stopEditing() {
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
	}

	/**
	 * If nothing is selected and there are rows, select the 1st one.
	 */
	private void selectFirstIfNone() {
		if (!table.getSelectionModel().isSelectionEmpty()) {
			return;
		}

		if (tableModel.getRowCount() > 0) {
			table.getSelectionModel().setSelectionInterval(0, 0);
		}
	}

	public void setDataSource(ChannelData data) {

		// Set source
		this.dataSource = data;
		this.tableModel.source = data;

		// Bind visibility and listen for changes in the source
		binder.track(this.dataSource, this.panel, new UpdateCallback() {
			@Override
			public void onUpdate() {
				refreshControls();
			}
		});
	}

	/**
	 * Ensure that the list and buttons are enabled according to the current
	 * state of the data source.
	 */
	private void refreshControls() {
		// Ensure that a row is selected
		selectFirstIfNone();

		this.buttonPanel.setComponentEnabled(this.addButton,
				this.dataSource.isEditable() &&
						this.dataSource.size() < this.dataSource.getMaxSize());
		this.buttonPanel.setComponentEnabled(this.removeButton,
				this.dataSource.isEditable() && this.dataSource.size() > 0);
		this.setControlsEnabled(this.dataSource.isEditable());
		this.rowHelper.setHighlighted(this.dataSource.isHighlighted());
		this.tableModel.fireChanged();
	}

	private void setControlsEnabled(boolean enabled) {
		this.panel.setComponentEnabled(this.rowHelper.panel, enabled);
		this.panel.setComponentEnabled(this.buttonPanel, enabled);
		// The table is opaque only while enabled, so a disabled table shows the parent's
		// background.
		this.table.setOpaque(enabled);
	}

	/**
	 * Set the editor for the list cells.
	 */
	public void setCellEditor(TableCellEditor cellEditor) {
		// The editor is registered for Object, which getColumnClass returns for the single column,
		// so it covers every cell.
		table.setDefaultEditor(objectClass == null ?
				(objectClass = classForName("java.lang.Object")) : objectClass, cellEditor);
	}

	public void setEnabled2(boolean enabled) {
		panel.setEnabled(enabled);
	}

	private final class RowModel implements TableModel {

		private ListenerList listeners = new ListenerList();
		public ChannelData source;

		@Override
		public int getColumnCount() {
			return 1;
		}

		@Override
		public int getRowCount() {
			// A null source counts as zero rows; getValueAt and setValueAt use the source without
			// a null check.
			if (this.source == null) {
				return 0;
			}
			else {
				return this.source.size();
			}
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return true;
		}

		@Override
		public Class getColumnClass(int columnIndex) {
			return objectClass == null ?
					(objectClass = classForName("java.lang.Object")) : objectClass;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			// Indexes at or past the source size read as null instead of being passed to the
			// source.
			if (rowIndex >= this.source.size()) {
				return null;
			}
			else {
				return this.source.get(rowIndex).getValue();
			}
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			// Null values from the editor are dropped, and the stored value is kept.
			if (rowIndex < this.source.size() && aValue != null) {
				this.source.get(rowIndex).setValue(aValue);
			}
		}

		@Override
		public String getColumnName(int columnIndex) {
			return "column";
		}

		@Override
		public void addTableModelListener(TableModelListener tableModelListener) {
			this.listeners.add(tableModelListener);
		}

		@Override
		public void removeTableModelListener(TableModelListener tableModelListener) {
			this.listeners.remove(tableModelListener);
		}

		public void fireChanged() {
			// Each listener gets a new TableModelEvent that marks all rows as changed;
			// ListenerList logs an exception thrown by one listener and still visits the rest.
			this.listeners.forEach(new ValueConsumer() {
				@Override
				public void accept(Object obj) {
					((TableModelListener)obj).tableChanged(new TableModelEvent(RowModel.this));
				}
			});
		}
	}

	public static Class classForName(String className) {
		Class cls;
		try {
			cls = Class.forName(className);
		}
		catch (ClassNotFoundException ex) {
			// A missing class becomes a NoClassDefFoundError carrying the original exception as
			// its cause, so callers handle no checked exception.
			throw ((Error)
					new NoClassDefFoundError().initCause(ex));
		}
		return cls;
	}

}
