/*
 * Shows one status table backed by one of two model/view pairs: the primary pair is used whenever
 * there is no secondary pair or the primary model has data, and otherwise the secondary pair is
 * used. The constructor adds each complete pair as children and registers its model as a source
 * and its view as a listener. update() points tableHelper at the active model's table. When both
 * pairs exist, update() also labels that table's last column as the primary status and appends a
 * secondary status column, so status columns are always the trailing one or two. Cell reads
 * outside those columns go to the active model, and status cells read each model's own last
 * column.
 */
package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public class DualStatusModel extends BasePanel2 implements TableViewSource, CellValueProvider
{
	/**
	 * These stay null when their pair was not supplied; hasPrimary and hasSecondary record which
	 * pairs exist.
	 */
	private final Source2 primaryModel, secondaryModel;

	private final Load primaryView, secondaryView;

	/**
	 * All table, row and selection queries are delegated to this helper, and updateColumns resets
	 * its source on every update.
	 */
	private DataTableModel tableHelper = TableFactory.create(this);

	/**
	 * getCellValue returns this shared one-element array in place of a status value when a model
	 * has no data.
	 */
	public static final NamedIconItem[] columnClasses = new NamedIconItem[] { TributaryStatus.UNKNOWN };

	// false if we don't have a primary model/view
	private final boolean hasPrimary;

	// false if we don't have a secondary model/view
	private final boolean hasSecondary;

	// constructs a model that decides whether to use a primary or a secondary
	// card based on available data.  If primary data is available, it will be used.
	// Otherwise, secondary data will be used.  If neither primary nor secondary has valid data
	// then no data will be shown.
	public DualStatusModel(Source2 pModel, Source2 sModel, Load vP, Load vS, Context context)
	{
		super(context);
		// A pair is kept only if both its model and its view are non-null; a half-supplied pair is
		// ignored completely. The casts throw ClassCastException if the arguments lack those
		// types.
		if (pModel != null && vP != null)
		{
			addChild((ChildNode) pModel, true);
			addChild((ChildNode) vP, true);
			registerSource(pModel);
			registerListener((ModelListener2) vP);
			hasPrimary = true;
			primaryModel = pModel;
			primaryView = vP;
		}
		else
		{
			hasPrimary = false;
			primaryModel = null;
			primaryView = null;
		}
		if (sModel != null && vS != null)
		{
			addChild((ChildNode) sModel, true);
			addChild((ChildNode) vS, true);
			registerSource(sModel);
			registerListener((ModelListener2) vS);
			hasSecondary = true;
			this.secondaryModel = sModel;
			this.secondaryView = vS;
		}
		else
		{
			hasSecondary = false;
			this.secondaryModel = null;
			this.secondaryView = null;
		}
		// This check only runs with assertions enabled. Without it, an object with neither pair is
		// still built: getActiveModel then returns null, and update() takes the showNoData branch.
		assert hasSecondary || hasPrimary : "Must have at least one set of non-null models";
	}

	// returns true if there is no secondary card or the primary card has yielded valid data,
	// otherwise it returns false
	private boolean isPrimaryActive()
	{
		if (!hasSecondary)
		{
			assert hasPrimary;
			return true;
		}
		else
		{
			// With both pairs present and the primary lacking data, the secondary is chosen even
			// if it has no data either.
			if (hasPrimary && primaryModel.hasData()) return true;
			else return false;
		}
	}

	public final Load getActiveView()
	{
		if (isPrimaryActive()) return primaryView;
		else return secondaryView;
	}

	public final void onEvent(ChangeEvent4 e)
	{
		notifyListeners(e);
	}

	private Source2 getActiveModel()
	{
		if (isPrimaryActive()) return primaryModel;
		else return secondaryModel;
	}

	public final void update()
	{
		// This tests both models for data, regardless of which one is active.
		if (bothInactive())
		{
			this.showNoData();
		}
		else
		{
			updateColumns();
			super.update();
		}
	}

	private boolean bothInactive()
	{
		boolean primaryInactive = !(hasPrimary && primaryModel.hasData());
		boolean secondaryInactive = !(hasSecondary && secondaryModel.hasData());
		if (primaryInactive && secondaryInactive) { return true; }
		return false;
	}

	private void updateColumns()
	{
		TableModel tm = getActiveModel().getTableModel();
		tableHelper.setSource(tm, getActiveModel());
		if (hasBothModels())
		{
			// The active model's last column becomes the primary status column, and a new column
			// is appended after it. The status-column checks rely on this layout.
			tableHelper.setColumnName(tm.getColumnCount() - 1, "Primary Status");
			tableHelper.addColumn("Secondary Status", false, new ColumnSpec(TributaryStatus.TRIBUTARY_OUT_AIS.getName(), 5));
		}
	}

	public final ComboBoxModel createEmptyComboModel()
	{
		return new DefaultComboBoxModel();
	}

	public final Capacity getDetailsHandler()
	{
		return null;
	}

	public final boolean hasDetails()
	{
		return false;
	}

	public final ComboBoxModel getComboBoxModel()
	{
		return getActiveModel().getComboBoxModel();
	}

	public final void clearSelection()
	{
		tableHelper.clearSelection();
	}

	public final void reset()
	{
		tableHelper.reset();
	}

	public final boolean isRowSelected(int row)
	{
		return tableHelper.isRowSelected(row);
	}

	public final Cell getRowAt(int row)
	{
		return tableHelper.getRowAt(row);
	}

	public final TableModel getTableModel()
	{
		return tableHelper.getTableModel();
	}

	public final ListSelectionModel getSelectionModel()
	{
		return tableHelper.getSelectionModel();
	}

	/**
	 * Example with both pairs and a helper table of 6 columns: columns 0 to 3 come from the active
	 * model, column 4 from the primary model's last column, and column 5 from the secondary
	 * model's last column.
	 */
	public final Object getValueAt3(int row, int col)
	{
		if (!isStatusColumn(col))
		{
			return getActiveModel().getTableModel().getValueAt(row, col);
		}
		else
		{
			if (isPrimaryColumn(col)) { return getCellValue(row, primaryModel); }
			if (isSecondaryColumn(col)) { return getCellValue(row, secondaryModel); }
			assert false : "Invalid column " + col;
			return null;
		}
	}

	private boolean hasBothModels()
	{
		if (hasPrimary && hasSecondary) { return true; }
		return false;
	}

	private static Object getCellValue(int row, Source2 m)
	{
		if (!m.hasData()) { return columnClasses; }
		// The status value sits in the model's own last column, read at the same row index as the
		// displayed row.
		return m.getTableModel().getValueAt(row, m.getTableModel().getColumnCount() - 1);
	}

	public final void setValueAt2(Object value, int row, int col)
	{
		if (!isStatusColumn(col))
		{
			getActiveModel().getTableModel().setValueAt(value, row, col);
		}
		else
		{
			// A write to a status column is dropped; the assertion fires only when assertions are
			// enabled.
			assert false : "Unable to set value in row " + row + " column " + col;
		}
	}

	public final boolean isCellEditable(int row, int col)
	{
		return true;
	}

	// these checks assume that all status columns are displayed after all
	// the regular data columns
	private boolean isStatusColumn(int column)
	{
		if (hasBothModels())
		{
			// Column counts come from the helper's table, which includes any appended status
			// column, not from the active model's table.
			if (column >= tableHelper.getTableModel().getColumnCount() - 2) { return true; }
			return false;
		}
		else
		{
			if (column >= tableHelper.getTableModel().getColumnCount() - 1) { return true; }
			return false;
		}
	}

	private boolean isPrimaryColumn(int column)
	{
		if (!hasPrimary) { return false; }
		if (hasBothModels())
		{
			if (column == tableHelper.getTableModel().getColumnCount() - 2) { return true; }
			return false;
		}
		else
		{
			if (column == tableHelper.getTableModel().getColumnCount() - 1) { return true; }
			return false;
		}
	}

	/**
	 * With only a secondary pair, the single trailing status column belongs to it.
	 */
	private boolean isSecondaryColumn(int column)
	{
		if (!hasSecondary) { return false; }
		if (column == tableHelper.getTableModel().getColumnCount() - 1) { return true; }
		return false;
	}
}
