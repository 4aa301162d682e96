package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * The system controls of a tributary card: its bus tributary and tributary diagnostics, which can
 * be cleared and applied together. Its content shows a table of each, a row per tributary with the
 * loopback set on it, which the user may change, and whether it is in effect, and a button that
 * releases every loopback.
 */
public final class DiagnosticsPair extends ModuleView
{
	private static final String[] COLUMNS = { "Tributary", "Loopback", "In effect" };

	private final DiagnosticsGroup busTributaries;
	private final DiagnosticsGroup tributaries;
	private final RootModel device;
	private final Rows[] rows;

	public DiagnosticsPair(Owner owner, DiagnosticsGroup busTributaries, DiagnosticsGroup tributaries, RootModel device)
	{
		super(owner, new JPanel(new BorderLayout(0, 6)));
		Preconditions.requireNonNull(busTributaries, tributaries, device);
		this.busTributaries = busTributaries;
		this.tributaries = tributaries;
		this.device = device;
		autoReload = false;
		register(busTributaries);
		register(tributaries);
		// Index 0 is the tributaries table and index 1 the bus tributaries, matching the titles
		// given in the loop below. This is the reverse of the constructor's argument order.
		rows = new Rows[] { new Rows(tributaries), new Rows(busTributaries) };
		JPanel tables = new JPanel(new GridLayout(1, 0, 12, 0));
		for (int i = 0; i < rows.length; i++)
		{
			JTable table = new JTable(rows[i]);
			// The combo holds the loopback names, so an edit hands back one of
			// DialOrTestPanel.NAMES, which setValueAt turns back into its index.
			table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox(DialOrTestPanel.NAMES)));
			JScrollPane scroll = new JScrollPane(table);
			UiTheme.setTitledBorder(scroll, i == 0 ? "Tributaries" : "Bus tributaries");
			tables.add(scroll);
		}
		JButton release = new JButton("Release all loopbacks");
		release.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				releaseAll();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		buttons.add(release);
		content.add(tables, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		addListener(new EventHandler()
		{
			public void onEvent(ChangeEvent4 event)
			{
				// Swing table models must fire on the event dispatch thread, so the refresh is
				// posted there from whatever thread sends the event.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						for (int i = 0; i < rows.length; i++)
							rows[i].fireTableDataChanged();
					}
				});
			}
		});
	}

	/**
	 * The first group is the bus tributaries, as in the constructor's arguments, not the first
	 * table.
	 */
	public final DiagnosticsGroup getFirst()
	{
		return busTributaries;
	}

	public final DiagnosticsGroup getSecond()
	{
		return tributaries;
	}

	/**
	 * Clears the loopbacks of both groups and writes them to the terminal.
	 */
	public final void releaseAll()
	{
		// Both groups are cleared before either is applied, and the bus tributaries go first in
		// each step.
		busTributaries.clearAll();
		tributaries.clearAll();
		busTributaries.apply();
		tributaries.apply();
		reloadData(false);
	}

	public final String getTitle()
	{
		return device.getProductType() + " diagnostics";
	}

	/**
	 * The rows of one group, its loopbacks editable.
	 */
	private final class Rows extends AbstractTableModel
	{
		private final DiagnosticsGroup group;

		Rows(DiagnosticsGroup group)
		{
			this.group = group;
		}

		public int getRowCount()
		{
			// The table shows no rows while this view is not loaded.
			return isLoaded() ? group.getRowCount() : 0;
		}

		public int getColumnCount()
		{
			return COLUMNS.length;
		}

		public String getColumnName(int column)
		{
			return COLUMNS[column];
		}

		public boolean isCellEditable(int row, int column)
		{
			return column == 1;
		}

		public Object getValueAt(int row, int column)
		{
			switch (column)
			{
			case 0:
				return group.getRowLabel(row);
			case 1:
				// The stored loopback indexes NAMES directly; DialOrTestPanel keeps it within
				// 0..2.
				return DialOrTestPanel.NAMES[group.getLoopback(row)];
			default:
				return group.isInEffect(row) ? "Yes" : "No";
			}
		}

		public void setValueAt(Object value, int row, int column)
		{
			// indexOf gives -1 for a value that is not in NAMES, and setLoopback rejects -1 with
			// IllegalArgumentException.
			group.setLoopback(row, Arrays.asList(DialOrTestPanel.NAMES).indexOf(value));
		}
	}
}
