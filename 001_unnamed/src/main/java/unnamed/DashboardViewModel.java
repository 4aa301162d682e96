/*
 * Builds a dashboard panel with a port table in the centre and a column of bridge-wide labels
 * below it, and leaves the data to subclasses through abstract getters. Each change event of the
 * model queues update on the Swing thread. update does nothing until the model is loaded. Once it
 * is, update tells the table that its data changed and rewrites every label from the getters.
 * Until then the table model reports no rows, so the abstract row getters are not called while the
 * model is still unloaded.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * The view model of a switch dashboard together with the component that shows it (component, the
 * same as content): a table with a row per port and channel (link state, capacity, traffic, RSTP
 * state) above the bridge-wide facts. The component is brought up to date whenever the model
 * changes, once it is loaded.
 */
public abstract class DashboardViewModel extends ModuleView
{
	private static final String[] COLUMNS = { "Point", "Link", "Capacity", "Traffic", "RSTP" };

	public final JComponent component;

	private final RowModel rows = new RowModel();
	private final JLabel bridgeMode = new JLabel();
	private final JLabel aggregation = new JLabel();
	private final JLabel rwpr = new JLabel();
	private final JLabel root = new JLabel();
	private final JLabel circuits = new JLabel();

	protected DashboardViewModel(Owner owner)
	{
		// The panel is passed to ModuleView as its content, and component refers to that same
		// panel.
		super(owner, new JPanel(new BorderLayout(0, 6)));
		component = content;
		JTable table = new JTable(rows);
		table.setFillsViewportHeight(true);
		JPanel facts = new JPanel(new GridLayout(0, 1, 0, 2));
		facts.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		facts.add(bridgeMode);
		facts.add(aggregation);
		facts.add(rwpr);
		facts.add(root);
		facts.add(circuits);
		component.add(new JScrollPane(table), BorderLayout.CENTER);
		component.add(facts, BorderLayout.SOUTH);
		// Every model change is handled on the Swing thread, because update touches Swing
		// components.
		addListener(new EventHandler()
		{
			public void onEvent(ChangeEvent4 event)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						update();
					}
				});
			}
		});
	}

	/**
	 * Subclasses supply the data; each row getter is called only with rows from 0 to getRowCount()
	 * minus one.
	 */
	public abstract int getRowCount();

	public abstract String getRowLabel(int row);

	public abstract boolean isLinkUp(int row);

	public abstract String getCapacityText(int row);

	public abstract String getTrafficText(int row);

	public abstract String getRstpText(int row);

	public abstract String getBridgeModeText();

	public abstract boolean isAggregated();

	public abstract boolean isRwprEnabled();

	public abstract String getRootText();

	public abstract int getCircuitGroupCount();

	private void update()
	{
		// Before loading, the getters may have no data to give, so the labels keep their old text.
		if (!isLoaded())
			return;
		// Makes the table ask again for its row count and every cell, which in turn calls the row
		// getters below.
		rows.fireTableDataChanged();
		bridgeMode.setText("Bridge mode: " + getBridgeModeText());
		aggregation.setText("Link aggregation: " + (isAggregated() ? "on" : "off"));
		rwpr.setText("RWPR: " + (isRwprEnabled() ? "enabled" : "disabled"));
		// Unlike the other labels, the root text is shown as given, with no caption put in front
		// of it.
		root.setText(getRootText());
		circuits.setText("Circuit groups: " + getCircuitGroupCount());
	}

	private final class RowModel extends AbstractTableModel
	{
		public int getRowCount()
		{
			// Reporting no rows until the model is loaded keeps the table from calling the
			// subclass getters too early.
			return isLoaded() ? DashboardViewModel.this.getRowCount() : 0;
		}

		public int getColumnCount()
		{
			return COLUMNS.length;
		}

		public String getColumnName(int column)
		{
			return COLUMNS[column];
		}

		public Object getValueAt(int row, int column)
		{
			switch (column)
			{
			case 0:
				return getRowLabel(row);
			case 1:
				return isLinkUp(row) ? "Up" : "Down";
			case 2:
				return getCapacityText(row);
			case 3:
				return getTrafficText(row);
			case 4:
				return getRstpText(row);
			}
			// Any column outside the five defined ones gives no value.
			return null;
		}
	}
}
