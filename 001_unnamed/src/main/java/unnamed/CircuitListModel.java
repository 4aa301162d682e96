package unnamed;

import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * The page of the circuits of one connection kind (the circuits or the auxiliary circuits): a
 * table with a row per circuit, its name, its two ends and whether it is commissioned, and a note
 * when circuits of that kind cannot be edited on this unit.
 */
public final class CircuitListModel extends BasePanel
{
	private final ConnectionKind kind;
	private final ConfigKey viewKey;
	private ObjectTableModel circuits;
	private final DestinationJTable table = new DestinationJTable(true);
	private final JLabel titleLabel = new JLabel();
	private final JLabel noteLabel = new JLabel();

	public CircuitListModel(ConnectionKind kind)
	{
		super(new GridBagLayoutManager());
		Preconditions.checkNotNull(kind);
		this.kind = kind;
		viewKey = new ConfigKey(kind == ConnectionKind.AUX ? ComponentType.auxCircuitViewModel
			: ComponentType.circuitViewModel, ConfigName.PRIMARY);
		titleLabel.setText(kind + ":");
		titleLabel.setLabelFor(table);
		titleLabel.setFont(UiTheme.getThemeFont());
		noteLabel.setFont(UiTheme.getThemeFont());
		noteLabel.setVisible(false);
		JScrollPane scroll = new JScrollPane(table);
		add(titleLabel, GridBagUtil.createCellWithInsets(0, 0, new Insets(12, 12, 6, 12)));
		add(scroll, GridBagUtil.createFullCell(0, 1, 1, 1, 1.0, 1.0, java.awt.GridBagConstraints.NORTHWEST,
			java.awt.GridBagConstraints.BOTH, new Insets(0, 12, 6, 12)));
		add(noteLabel, GridBagUtil.createCellWithInsets(0, 2, new Insets(0, 12, 12, 12)));
	}

	public ConfigKey[] getRequiredKeys()
	{
		return new ConfigKey[] {viewKey};
	}

	public void bind(ContextSource context)
	{
		ObjectTableModel circuits = (ObjectTableModel)context.get(viewKey);
		Preconditions.checkNotNull(circuits);
		this.circuits = circuits;
		bindContext(context);
	}

	public void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		if (source != circuits)
		{
			return;
		}
		if (table.getModel() != circuits.getTableModel())
		{
			table.setModel(circuits.getTableModel());
		}
		boolean editable = circuits.isEditable();
		noteLabel.setText(editable ? "" : kind + " cannot be edited on this unit.");
		noteLabel.setIcon(editable ? null : Icons.INFO.getIcon(this));
		noteLabel.setVisible(!editable);
	}

	public void setPanelEnabled(boolean enabled)
	{
		super.setPanelEnabled(enabled);
		setComponentEnabled(table, enabled);
	}
}
