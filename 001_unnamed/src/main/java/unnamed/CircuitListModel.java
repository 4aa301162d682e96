package unnamed;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The page of the circuits of one connection kind (the circuits or the auxiliary circuits): a
 * table with a row per circuit, its name, its two ends and whether it is commissioned, a row to
 * connect a free point of one module to a free point of another, and a note when circuits of that
 * kind cannot be edited on this unit.
 */
public final class CircuitListModel extends BasePanel
{
	private final ConnectionKind kind;
	private final ConfigKey viewKey;
	/**
	 * Shared by both kinds; every page reads the same circuit list.
	 */
	private static final ConfigKey listKey = new ConfigKey(ComponentType.circuitModel, ConfigName.PRIMARY);
	private ObjectTableModel circuits;
	private CircuitList list;
	private final JComboBox fromPole = new JComboBox();
	private final JComboBox fromPort = new JComboBox();
	private final JComboBox toPole = new JComboBox();
	private final JComboBox toPort = new JComboBox();
	private final JButton connectButton = new JButton("Connect");
	private final JPanel editor = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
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
		DefaultListCellRenderer poleNames = new DefaultListCellRenderer()
		{
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused)
			{
				// Modules are listed by their direction label.
				return super.getListCellRendererComponent(list, value instanceof Connectable ? ((Connectable)value).getDirectionLabel() : value, index, selected, focused);
			}
		};
		fromPole.setRenderer(poleNames);
		toPole.setRenderer(poleNames);
		ActionListener ports = new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// One listener serves both pairs; the source picks which point list to refill.
				fillPorts(event.getSource() == fromPole ? fromPole : toPole, event.getSource() == fromPole ? fromPort : toPort);
			}
		};
		fromPole.addActionListener(ports);
		toPole.addActionListener(ports);
		connectButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				connect();
			}
		});
		editor.add(new JLabel("From:"));
		editor.add(fromPole);
		editor.add(fromPort);
		editor.add(new JLabel("To:"));
		editor.add(toPole);
		editor.add(toPort);
		editor.add(connectButton);
		add(editor, GridBagUtil.createCellWithInsets(0, 2, new Insets(0, 12, 6, 12)));
		add(noteLabel, GridBagUtil.createCellWithInsets(0, 3, new Insets(0, 12, 12, 12)));
	}

	public ConfigKey[] getRequiredKeys()
	{
		return new ConfigKey[] {viewKey, listKey};
	}

	public void bind(ContextSource context)
	{
		ObjectTableModel circuits = (ObjectTableModel)context.get(viewKey);
		Preconditions.checkNotNull(circuits);
		this.circuits = circuits;
		list = (CircuitList)context.get(listKey);
		bindContext(context);
	}

	public void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		if (source == list)
		{
			// A change in the circuit list refills both module lists; it then returns below unless
			// the list is also the table's model.
			fillPoles(fromPole, fromPort);
			fillPoles(toPole, toPort);
		}
		if (source != circuits)
		{
			return;
		}
		// JTable rebuilds its columns on a new model, so the model is set only when it changes.
		if (table.getModel() != circuits.getTableModel())
		{
			table.setModel(circuits.getTableModel());
		}
		boolean editable = circuits.isEditable();
		noteLabel.setText(editable ? "" : kind + " cannot be edited on this unit.");
		noteLabel.setIcon(editable ? null : Icons.INFO.getIcon(this));
		noteLabel.setVisible(!editable);
		// The editor is usable only when the kind is editable and the panel is enabled;
		// setPanelEnabled keeps the same rule.
		setComponentEnabled(editor, editable && isEnabled());
	}

	/**
	 * Joins the chosen point of the first module to the chosen point of the second; the circuit
	 * reaches the terminal when the page is sent.
	 */
	public void connect()
	{
		Connectable from = (Connectable)fromPole.getSelectedItem();
		Connectable to = (Connectable)toPole.getSelectedItem();
		PortSelector start = (PortSelector)fromPort.getSelectedItem();
		PortSelector end = (PortSelector)toPort.getSelectedItem();
		// canDrop turns away a missing module or a point not on it; the chosen points must be set
		// too.
		if (list == null || start == null || end == null || !list.canDrop(from, start.portNumber, to, end.portNumber))
		{
			return;
		}
		// New circuits are always commissioned.
		list.connect(from, from.getConnection(), start.portNumber, to, to.getConnection(), end.portNumber, true);
	}

	/**
	 * Offers the modules whose points circuits of this kind join, keeping the one chosen.
	 */
	private void fillPoles(JComboBox poles, JComboBox ports)
	{
		Object chosen = poles.getSelectedItem();
		poles.setModel(new DefaultComboBoxModel(list.getConnectables(kind)));
		if (chosen != null)
		{
			// A module no longer offered is not selected; the combo box keeps the new model's
			// first entry.
			poles.setSelectedItem(chosen);
		}
		fillPorts(poles, ports);
	}

	/**
	 * Offers the points of the chosen module that no circuit uses.
	 */
	private void fillPorts(JComboBox poles, JComboBox ports)
	{
		Connectable pole = (Connectable)poles.getSelectedItem();
		// Only free points are offered, so a connect never replaces a circuit chosen from these
		// lists.
		ports.setModel(new DefaultComboBoxModel(pole == null || list == null ? new PortSelector[0] : list.slotsOf(pole)));
	}

	public void setPanelEnabled(boolean enabled)
	{
		super.setPanelEnabled(enabled);
		setComponentEnabled(table, enabled);
		// Before bind there is no circuits model, so the editor stays disabled.
		setComponentEnabled(editor, enabled && circuits != null && circuits.isEditable());
	}
}
