package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * The software management view and controller: the table of the terminal's modules with their
 * software state and load progress, the action panel that starts and stops a transfer,
 * activation or rollback, and the loader's messages. All of it works on one software load view
 * model, which getState wraps in the terms the action panel asks for.
 */
public final class SoftwareController extends BasePanel
{
	/**
	 * Index 0 confirms the downgrade; getDowngradeOptions hands out this same array, so callers
	 * must not change it.
	 */
	private static final Object[] DOWNGRADE_OPTIONS = { "Downgrade", "Cancel" };

	private final State state = new State();
	private final JTable table = new JTable();
	private final JFileChooser fileChooser = new JFileChooser();
	private final SoftwareActionPanel actionPanel;
	private final JTextArea messageArea = new JTextArea(4, 40);
	private final JScrollPane messagePane = new JScrollPane(messageArea);
	private SoftwareLoadPanel view;

	public SoftwareController()
	{
		super(new GridBagLayoutLowMem());
		table.setName("SoftwareTable");
		table.setAutoCreateColumnsFromModel(true);
		table.getTableHeader().setReorderingAllowed(false);
		fileChooser.setDialogTitle("Select Software Pack");
		fileChooser.setFileFilter(new FileFilter()
		{
			public boolean accept(File file)
			{
				String name = file.getName().toLowerCase();
				// Directories pass so the chooser can browse into them; names are matched in lower
				// case, so PACK.ZIP passes too.
				return file.isDirectory() || name.endsWith(".jar") || name.endsWith(".zip");
			}

			public String getDescription()
			{
				return "Software packs (*.jar, *.zip)";
			}
		});
		messageArea.setEditable(false);
		messageArea.setLineWrap(true);
		messageArea.setWrapStyleWord(true);
		messageArea.setName("SoftwareMessages");
		// Hidden until refresh finds that the model says messages apply.
		messagePane.setVisible(false);
		actionPanel = new SoftwareActionPanel(this);

		JLabel tableLabel = new JLabel("Modules:");
		tableLabel.setLabelFor(table);
		tableLabel.setDisplayedMnemonic('M');
		add(tableLabel, new GridConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
		JScrollPane tablePane = new JScrollPane(table);
		tablePane.setPreferredSize(new java.awt.Dimension(700, 180));
		add(tablePane, new GridConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 12, 0), 0, 0));
		add(actionPanel, new GridConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 12, 0), 0, 0));
		add(messagePane, new GridConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Shows the given software load view model in the table and drives it from the action panel,
	 * with the operation that the panel shows.
	 */
	public final void setView(SoftwareLoadPanel newView)
	{
		Preconditions.checkNotNull(newView);
		// Setting the same model again does nothing, so the table keeps its columns and selection.
		if (view == newView)
			return;
		view = newView;
		table.setModel(view.getTableModel());
		table.setSelectionModel(view.getSelectionModel());
		configureColumns();
		SoftwareActionPanel.applySelectionFor(actionPanel);
	}

	private void configureColumns()
	{
		// The renderers below expect the seven-column layout; a model with fewer columns keeps the
		// default renderers.
		if (table.getColumnCount() < 7)
			return;
		// Column 0 is a check box, 1 the locations, 4 the state icon, 5 a described value and 6
		// the progress.
		table.getColumnModel().getColumn(0).setCellRenderer(table.getDefaultRenderer(Boolean.class));
		table.getColumnModel().getColumn(0).setCellEditor(table.getDefaultEditor(Boolean.class));
		table.getColumnModel().getColumn(0).setMaxWidth(60);
		table.getColumnModel().getColumn(1).setCellRenderer(new LocationRenderer());
		table.getColumnModel().getColumn(4).setCellRenderer(new StateIconRenderer());
		table.getColumnModel().getColumn(4).setMaxWidth(24);
		table.getColumnModel().getColumn(5).setCellRenderer(new DescribedRenderer());
		table.getColumnModel().getColumn(6).setCellRenderer(new ProgressRenderer());
	}

	/**
	 * Shows the model as it is now: the table, the action panel's controls and the loader's
	 * messages, which are shown while the model says they apply.
	 */
	public final void refresh()
	{
		if (view == null)
			return;
		// With columns created from the model, a structure change rebuilds them and drops the
		// renderers; column 6 without ProgressRenderer shows that this has happened.
		if (table.getColumnModel().getColumnCount() >= 7 && !(table.getColumnModel().getColumn(6).getCellRenderer() instanceof ProgressRenderer))
			configureColumns();
		table.repaint();
		actionPanel.refresh();
		// The text is only rewritten while the messages are shown; when they are hidden the old
		// text stays in the area.
		boolean showMessages = view.canApply();
		if (showMessages)
		{
			String[] messages = view.getSoftwareNames();
			StringBuffer text = new StringBuffer();
			for (int i = 0; i < messages.length; i++)
			{
				if (i > 0)
					text.append('\n');
				text.append(messages[i]);
			}
			messageArea.setText(text.toString());
			// Puts the caret back at the start so the area shows the first message.
			messageArea.setCaretPosition(0);
		}
		// Layout is only redone when the visibility actually changes.
		if (messagePane.isVisible() != showMessages)
		{
			messagePane.setVisible(showMessages);
			revalidate();
		}
	}

	public final void setPanelEnabled(boolean enabled)
	{
		super.setPanelEnabled(enabled);
		table.setEnabled(enabled);
	}

	public static State getState(SoftwareController controller)
	{
		return controller.state;
	}

	public static JTable getTable(SoftwareController controller)
	{
		return controller.table;
	}

	public static JFileChooser getFileChooser(SoftwareController controller)
	{
		return controller.fileChooser;
	}

	/**
	 * The choices of the downgrade confirmation; the first confirms, the second is the default.
	 */
	public static Object[] getDowngradeOptions()
	{
		return DOWNGRADE_OPTIONS;
	}

	/**
	 * The software load state as the action panel works it: the operation (mode), the chosen
	 * pack, and whether the controls, Start and Stop can be used now.
	 */
	public final class State
	{
		public final LoadMode getMode()
		{
			// Every State method goes to the current view, so none may be used before setView.
			return view.getState();
		}

		public final void setMode(LoadMode mode)
		{
			view.setState(mode);
		}

		public final BdfDescriptor getCurrentVersion()
		{
			return view.getLoadedDescriptor();
		}

		public final File getCurrentFile()
		{
			return view.getLoadedFile();
		}

		public final void loadFile(File file) throws MonitorException
		{
			view.loadFile(file);
		}

		public final String getVersionText()
		{
			return view.getLoadedName();
		}

		public final boolean isVersionValid()
		{
			return view.isLoaded();
		}

		/**
		 * The operation and pack can be chosen while a session is open and no operation runs.
		 */
		public final boolean isControlsEnabled()
		{
			// Also needs the panel to be editable.
			return editable && view.isSessionOpen() && !view.isBusy();
		}

		public final boolean isStartEnabled()
		{
			// Start needs everything the controls need, plus the model's canActivate.
			return isControlsEnabled() && view.canActivate();
		}

		public final boolean isStopEnabled()
		{
			// Stop needs no open session, only an operation that is running.
			return editable && view.isBusy();
		}

		public final void start()
		{
			// Does nothing while Start is not enabled, so a late press starts no load.
			if (isStartEnabled())
				view.loadSoftware();
		}

		/**
		 * Stops the running operation: marks it aborted by the user and cancels the loader.
		 */
		public final void stop()
		{
			// Unlike start, this does not check isStopEnabled first.
			view.cancelLoad();
			view.refreshLoader();
		}
	}

	private static final class LocationRenderer extends DefaultTableCellRenderer
	{
		protected void setValue(Object value)
		{
			if (value instanceof Object[])
			{
				Object[] items = (Object[]) value;
				StringBuffer text = new StringBuffer();
				for (int i = 0; i < items.length; i++)
				{
					if (i > 0)
						text.append(", ");
					// Locations show their label and other items their own string, joined by
					// commas: "Slot 1, Slot 2".
					text.append(items[i] instanceof PhysicalLocation ? ((PhysicalLocation) items[i]).label : items[i]);
				}
				setText(text.toString());
			}
			else
			{
				super.setValue(value);
			}
		}
	}

	private static final class StateIconRenderer extends DefaultTableCellRenderer
	{
		protected void setValue(Object value)
		{
			// Cleared first because one renderer paints every cell; otherwise a cell without icons
			// would keep the previous cell's icon and tip.
			setText("");
			setIcon(null);
			setToolTipText(null);
			// Only the first state icon is shown.
			if (value instanceof NamedIconItem[] && ((NamedIconItem[]) value).length > 0)
			{
				NamedIconItem item = ((NamedIconItem[]) value)[0];
				setIcon(item.getIcon());
				setToolTipText(item.getDescription());
			}
		}
	}

	private static final class DescribedRenderer extends DefaultTableCellRenderer
	{
		protected void setValue(Object value)
		{
			super.setValue(value);
			// The tip is cleared for other values so a reused renderer does not keep an old one.
			if (value instanceof DescribedValue)
				setToolTipText(((DescribedValue) value).getDescription());
			else if (value instanceof NamedIconItem)
				setToolTipText(((NamedIconItem) value).getDescription());
			else
				setToolTipText(null);
		}
	}

	/**
	 * The progress cell moves while the module's software is being transferred, activated or
	 * rolled back; the load view repaints the column four times a second.
	 */
	private static final class ProgressRenderer implements TableCellRenderer
	{
		/**
		 * One bar and one label serve every progress cell; a renderer's component is only used to
		 * paint the cell.
		 */
		private final JProgressBar bar = new JProgressBar(0, 100);
		private final JLabel blank = new JLabel();

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The state comes from column 4 of the model, not from the value given for this cell.
			Object icons = table.getModel().getValueAt(row, 4);
			if (icons instanceof NamedIconItem[] && ((NamedIconItem[]) icons).length > 0)
			{
				NamedIconItem state = ((NamedIconItem[]) icons)[0];
				// Any other state, or no state icon, shows a blank cell.
				if (state == ComponentState.PENDING || state == ComponentState.ACTIVATING || state == ComponentState.ROLLBACK)
				{
					// Steps 5 per 250 ms through 0 to 100 and wraps, so one sweep takes 5.25 s; at
					// 1,000 ms the bar shows 20.
					bar.setValue((int) ((System.currentTimeMillis() / 250) % 21) * 5);
					return bar;
				}
			}
			// Opaque only when selected, so a selected row's blank cell takes the selection colour
			// and an unselected one shows the table behind it.
			blank.setOpaque(isSelected);
			blank.setBackground(table.getSelectionBackground());
			return blank;
		}
	}
}
