package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The view of a monitor group: its table, with each value cell in its style's colour, redrawn
 * whenever a value changes while the table is showing. The content is a caption that takes the
 * keyboard to the table.
 */
public final class MonitorGroup
{
	public final ToggleablePanel panel = new ToggleablePanel(new BorderLayout());

	private final MonitorGroupModel model;
	private final JTable table;
	private final JLabel caption = new JLabel();

	public MonitorGroup(MonitorGroupModel model)
	{
		this.model = model;
		this.table = new JTable(model);
		// Reordering is off, so the view column passed to the renderer equals the model column
		// that getStyleAt and the alignment expect.
		table.getTableHeader().setReorderingAllowed(false);
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
		{
			public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus, int row, int column)
			{
				super.getTableCellRendererComponent(t, value, selected, focus, row, column);
				ColoredItem style = MonitorGroup.this.model.getStyleAt(row, column);
				setHorizontalAlignment(column == 0 ? SwingConstants.LEFT : SwingConstants.RIGHT);
				// Selected cells keep the selection colour; other cells take their style's colour,
				// or white without one.
				if (!selected)
				{
					setBackground(style == null ? Color.white : style.getColor());
				}
				return this;
			}
		});
		// The header is added by hand, as the table is not in a scroll pane.
		panel.add(table.getTableHeader(), BorderLayout.NORTH);
		panel.add(table, BorderLayout.CENTER);
		caption.setText(model.title + " values");
		// The caption's mnemonic takes the keyboard to the table.
		caption.setLabelFor(table);
		UpdateCallback redraw = new UpdateCallback()
		{
			public void onUpdate()
			{
				// Redraws every cell of the table for any one value change.
				MonitorGroup.this.model.fireTableDataChanged();
			}
		};
		MonitorRow[] rows = model.getRows();
		for (int i = 0; i < rows.length; i++)
		{
			for (int line = 0; line < rows[i].size(); line++)
			{
				// Each value of every node gets its own tracker.
				new VisibilityTracker().track(rows[i].valueAt(line), table, redraw);
			}
		}
	}

	public final Component getContent()
	{
		return caption;
	}

	/**
	 * The table goes into each export under the group's title.
	 */
	public final void attachExport(ExportPanel export)
	{
		export.addTable(table, model.title);
	}

	public final void attachMnemonics(MnemonicAllocator allocator)
	{
		allocator.allocateLabel(caption);
	}
}
