package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The view model of the circuits of one connection kind: a table with a row per circuit (its
 * name, its two ends and whether it is commissioned), built again whenever the circuits, the
 * components, the circuit types or the capabilities change.
 */
public class ObjectTableModel extends AbstractModel
{
	private static final String[] COLUMNS = {"Circuit", "From", "To", "Commissioned"};

	private final CircuitList circuits;
	private final ConnectionKind kind;
	private final Table table = new Table();
	private Wire[] rows = new Wire[0];

	public ObjectTableModel(LogicalComponents components, CircuitList circuits, Generator circuitTypes, EntityListModel capabilities, CircuitTreeManager tree, CircuitTypeCapabilities typeCapabilities, LogicalComponentModel terminal, ConnectionKind kind, Context context)
	{
		super(context);
		Preconditions.checkNotNull(new Object[] {components, circuits, circuitTypes, capabilities, tree, typeCapabilities, terminal, kind});
		this.circuits = circuits;
		this.kind = kind;
		register(components);
		register(circuits);
		register(circuitTypes);
		register(capabilities);
		register(tree);
		register(typeCapabilities);
		listenTo(terminal);
	}

	public void load()
	{
		// The rows are built before the base load runs.
		rebuild();
		super.load();
	}

	public void refreshFromModel(ChangeEvent4 event)
	{
		// Before the first load nothing is rebuilt, because load builds the rows itself.
		if (isLoaded())
			rebuild();
		super.refreshFromModel(event);
	}

	private void rebuild()
	{
		Wire[] all = circuits.getWires();
		List list = new ArrayList();
		for (int i = 0; i < all.length; i++)
			if (all[i].kind == kind)
				list.add(all[i]);
		// Only the swap of the array is locked, and the filtering runs outside the lock. The table
		// reads the rows under the same lock.
		synchronized (this)
		{
			rows = (Wire[])list.toArray(new Wire[list.size()]);
		}
		// The table is told outside the lock.
		table.fireTableDataChanged();
	}

	public final ConnectionKind getKind()
	{
		return kind;
	}

	/**
	 * Whether the circuits of this kind may be edited on this unit.
	 */
	public final boolean isEditable()
	{
		return circuits.allows(kind);
	}

	public final TableModel getTableModel()
	{
		return table;
	}

	public final synchronized Wire getCircuit(int row)
	{
		// Throws ArrayIndexOutOfBoundsException for a row beyond the current rows.
		return rows[row];
	}

	private final class Table extends AbstractTableModel
	{
		public final int getRowCount()
		{
			synchronized (ObjectTableModel.this)
			{
				return rows.length;
			}
		}

		public final int getColumnCount()
		{
			return COLUMNS.length;
		}

		public final String getColumnName(int column)
		{
			return COLUMNS[column];
		}

		public final Object getValueAt(int row, int column)
		{
			Wire wire = getCircuit(row);
			switch (column)
			{
				case 0:
					return wire.label;
				case 1:
					// Each end shows as its node and index joined by a space; node A with index 3
					// gives "A 3".
					return wire.startNode + " " + wire.startIndex;
				case 2:
					return wire.endNode + " " + wire.endIndex;
				default:
					// Any column after 2 reads as the commissioned flag.
					return Boolean.valueOf(wire.commissioned);
			}
		}
	}
}
