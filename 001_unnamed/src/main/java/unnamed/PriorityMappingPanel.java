/*
 * Shows the Ethernet priority mode and two priority mappings, each edited in place. bind looks up
 * a mode selector and two mapping views by the keys from getRequiredKeys, handing each view to its
 * own MappingTable, which is both the Swing table model and the holder of that table's widgets.
 * bind must come before any change is handled, since onModelChanged reads the mode selector
 * unchecked. A model's change reaches onModelChanged, which refreshes only the part that model
 * drives. A level picked in a table's combo editor goes straight through setValueAt to the view.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

/**
 * The Priority Mapping tab of the Ethernet plug-in: the priority mode of the Ethernet ports, and
 * the 802.1p and DiffServ mappings, each a table of the values (user priorities or code points)
 * with the priority level each maps to. A level is chosen in the table and written to the
 * mapping at once.
 */
public final class PriorityMappingPanel extends ModulePanelBase
{
	private static final ConfigKey modeKey = new ConfigKey(ComponentType.ethernetPriorityModeModel, ConfigName.DEFAULT);

	private static final ConfigKey dot1pKey = new ConfigKey(ComponentType.ethernet8021pPriorityViewModel, ConfigName.DEFAULT);

	private static final ConfigKey diffServKey = new ConfigKey(ComponentType.ethernetDiffServPriorityViewModel, ConfigName.DEFAULT);

	private ComboSelector modeModel;

	private final JLabel modeLabel = new JLabel("Priority Mode:");

	private final JComboBox modeCombo = new JComboBox();

	private final MappingTable dot1pTable = new MappingTable("802.1p Priority", "User Priority");

	private final MappingTable diffServTable = new MappingTable("DiffServ Priority", "Code Point");

	public PriorityMappingPanel()
	{
		buildLayout();
	}

	public final ConfigKey[] getRequiredKeys()
	{
		return new ConfigKey[] { modeKey, dot1pKey, diffServKey };
	}

	public final void bind(ContextSource context)
	{
		// Each lookup is checked: setView checks the two views, and the line after them checks the
		// mode selector.
		modeModel = (ComboSelector) context.get(modeKey);
		dot1pTable.setView((PriorityMappingView) context.get(dot1pKey));
		diffServTable.setView((PriorityMappingView) context.get(diffServKey));
		Preconditions.checkNotNull(modeModel);
		bindContext(context);
	}

	/**
	 * Each model refreshes only its own part; a null event (the panel being shown) refreshes all.
	 */
	public final void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		if (event == null || source == modeModel)
		{
			// The combo takes the selector's own combo model once it is available; comparing first
			// skips setting the same model again on every refresh.
			if (modeModel.isAvailable() && modeCombo.getModel() != modeModel.getComboModel())
			{
				modeCombo.setModel(modeModel.getComboModel());
			}
		}
		if (event == null || source == dot1pTable.view)
		{
			dot1pTable.refresh();
		}
		if (event == null || source == diffServTable.view)
		{
			diffServTable.refresh();
		}
	}

	public final void setPanelEnabled(boolean enabled)
	{
		super.setPanelEnabled(enabled);
		setComponentEnabled(this, enabled);
	}

	private void buildLayout()
	{
		// With setLabelFor, the M mnemonic moves focus to the mode combo.
		modeLabel.setDisplayedMnemonic('M');
		modeLabel.setLabelFor(modeCombo);
		modeCombo.setName("priorityModeCombo");
		dot1pTable.table.setName("dot1pPriorityTable");
		diffServTable.table.setName("diffServPriorityTable");
		setLayout(new GridBagLayoutLowMem());
		add(modeLabel, new GridConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 12), 0, 0));
		add(modeCombo, new GridConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 0), 0, 0));
		add(dot1pTable.panel, new GridConstraints(0, 1, 2, 1, 0.5, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 12), 0, 0));
		add(diffServTable.panel, new GridConstraints(2, 1, 1, 1, 0.5, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * One mapping shown as a two-column table: the value and the priority level it maps to.
	 */
	private static final class MappingTable extends AbstractTableModel
	{
		private final String valueTitle;

		final DestinationJTable table = new DestinationJTable();

		final JPanel panel = new JPanel(new GridBagLayoutLowMem());

		PriorityMappingView view;

		private final JComboBox levelCombo = new JComboBox();

		/**
		 * Cached by refresh; it stays 0 until the first refresh with an available view.
		 */
		private int rowCount = 0;

		MappingTable(String title, String valueTitle)
		{
			this.valueTitle = valueTitle;
			table.setModel(this);
			table.getTableHeader().setReorderingAllowed(false);
			table.setPreferredScrollableViewportSize(new Dimension(160, 160));
			// Column 1 exists here because setModel has already built the columns from
			// getColumnCount. Its editor offers whatever levels the last refresh put into
			// levelCombo.
			table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(levelCombo));
			JScrollPane scroll = new JScrollPane(table);
			panel.setBorder(BorderFactory.createTitledBorder(title));
			panel.add(scroll, new GridConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(6, 6, 6, 6), 0, 0));
		}

		void setView(PriorityMappingView view)
		{
			Preconditions.checkNotNull(view);
			this.view = view;
		}

		/**
		 * Rows and levels are read anew from the view; an unavailable view shows no rows.
		 */
		void refresh()
		{
			// A pending edit is cancelled, not committed, so a level chosen against the old rows
			// is not written after the rows and choices are reloaded.
			if (table.isEditing())
			{
				table.getCellEditor().cancelCellEditing();
			}
			levelCombo.removeAllItems();
			if (view != null && view.isAvailable())
			{
				PriorityLevel[] levels = view.getLevels();
				for (int i = 0; i < levels.length; i++)
				{
					levelCombo.addItem(levels[i]);
				}
				// Both the rows and the combo choices come from the view. For the four levels
				// PriorityMappingView offers, the combo lists 0, 1, 2, 3.
				rowCount = view.getRowCount();
			}
			else
			{
				rowCount = 0;
			}
			// A data change, not a structure change, so the columns and the combo editor set in
			// the constructor stay in place.
			fireTableDataChanged();
		}

		public int getRowCount()
		{
			return rowCount;
		}

		public int getColumnCount()
		{
			return 2;
		}

		public String getColumnName(int column)
		{
			// Column 0 is headed by the title given to the constructor, such as "User Priority".
			// Column 1 is always headed "Priority".
			return column == 0 ? valueTitle : "Priority";
		}

		public Object getValueAt(int row, int column)
		{
			return column == 0 ? (Object) view.getRowLabel(row) : view.getLevel(row);
		}

		public boolean isCellEditable(int row, int column)
		{
			return column == 1;
		}

		public void setValueAt(Object value, int row, int column)
		{
			// Only a PriorityLevel that differs from the row's current one is written. Picking
			// level 2 on a row already at 2 changes nothing, so no model change fires.
			if (column == 1 && value instanceof PriorityLevel && !value.equals(view.getLevel(row)))
			{
				view.setLevel(row, (PriorityLevel) value);
			}
		}
	}
}
