package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.table.TableModel;

/**
 * The configuration of a multiplexing card on the Plug-ins page: the tributary mode and tributary
 * type with the bus type they need, above the table of the tributaries carried by the
 * multiplexer.
 */
public final class MultiplexConfigPanel extends ModulePanelBase
{
	/**
	 * The only model this panel needs; bind checks that the context holds it.
	 */
	private static final ConfigKey key = new ConfigKey(ComponentType.tributaryViewModel, ConfigName.current);

	private Source2 source;

	private final TributaryModePanel modePanel = new TributaryModePanel();

	private final JLabel tributariesLabel = new JLabel("Multiplexed Tributaries:");

	private final DestinationJTable tributaryTable = new DestinationJTable(true);

	private final JScrollPane tableScroll = new JScrollPane(tributaryTable);

	public MultiplexConfigPanel()
	{
		tributaryTable.setName("multiplexedTributaryTable");
		tributaryTable.getTableHeader().setReorderingAllowed(false);
		// The preferred viewport of 100 by 120 pixels keeps the table small; the scroll pane
		// reaches the rows beyond it.
		tributaryTable.setPreferredScrollableViewportSize(new Dimension(100, 120));
		tributariesLabel.setDisplayedMnemonic('T');
		tributariesLabel.setLabelFor(tributaryTable);
		// The mode panel, the label and the table stack in one column. Only the table's
		// constraints give vertical weight and BOTH fill, so it takes the spare space.
		setLayout(new GridBagLayoutLowMem());
		add(modePanel, new GridConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 0), 0, 0));
		add(tributariesLabel, new GridConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
		add(tableScroll, new GridConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	public final ConfigKey[] getRequiredKeys()
	{
		return new ConfigKey[] { key };
	}

	public final void bind(ContextSource context)
	{
		source = (Source2) context.get(key);
		Preconditions.checkNotNull(source);
		bindContext(context);
	}

	/**
	 * The table model is swapped only when the view model hands out another one, so its columns
	 * and selection survive a refresh.
	 */
	public final void onModelChanged(EventSource changed, ChangeEvent4 event)
	{
		// Until the view model has data, nothing is refreshed and the panel keeps what it showed.
		if (!source.hasData())
		{
			return;
		}
		modePanel.refresh(source);
		TableModel model = source.getTableModel();
		// A null model leaves the current one in place.
		if (model != null && tributaryTable.getModel() != model)
		{
			tributaryTable.setModel(model);
		}
	}

	public final void setPanelEnabled(boolean enabled)
	{
		super.setPanelEnabled(enabled);
		setComponentEnabled(modePanel, enabled);
		tributariesLabel.setEnabled(enabled);
		tributaryTable.setEnabled(enabled);
	}
}
