package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * The software reset page: the modules of the terminal in a list, and a Reset button that opens
 * the reset dialog for the selected module. The reset task behind the dialog has the helpdesk
 * task save the helpdesk data file and then reset the module; the list, the button and the dialog
 * follow each change of that task.
 */
public class ModuleReset extends ToggleablePanel
{
	private final HelpdeskSaveTask saveTask;
	private final ResetTask resetTask;
	private final JList moduleList = new JList();
	private final JButton resetButton = new JButton("Reset...");
	private ResetDialog dialog;

	public ModuleReset(HelpdeskSaveTask saveTask)
	{
		super(new GridBagLayoutLowMem());
		Preconditions.checkNotNull(saveTask);
		this.saveTask = saveTask;
		this.resetTask = new ResetTask();

		moduleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		moduleList.setCellRenderer(new DefaultListCellRenderer()
		{
			public final Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused)
			{
				// The list holds PhysicalComponents. A cell reads "name (location)", or the
				// location alone when the two are equal.
				PhysicalComponent module = (PhysicalComponent) value;
				String location = module.getLocation().label;
				String text = location.equals(module.getName()) ? location : module.getName() + " (" + location + ")";
				return super.getListCellRendererComponent(list, text, index, selected, focused);
			}
		});
		moduleList.addListSelectionListener(new SelectionEnabler(this));
		resetButton.setMnemonic('R');
		resetButton.addActionListener(new ForwardingActionListener(this));

		JLabel listLabel = new JLabel("Modules:");
		listLabel.setFont(UiTheme.getThemeFont());
		listLabel.setDisplayedMnemonic('o');
		listLabel.setLabelFor(moduleList);
		add(listLabel, GridBagUtil.createCellWithInsets(0, 0, new Insets(0, 0, 6, 0)));
		add(new JScrollPane(moduleList), GridBagUtil.createFullCell(0, 1, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 12)));
		add(resetButton, GridBagUtil.createCell(1, 1));

		saveTask.addListener(new EventHandler()
		{
			public final void onEvent(ChangeEvent4 event)
			{
				// Task events may come on another thread, so the list, the button and the dialog
				// are updated on the Swing event thread.
				SwingUtilities.invokeLater(new Runnable()
				{
					public final void run()
					{
						taskChanged();
					}
				});
			}
		});
		// Fills the list and sets the button before any task event arrives.
		taskChanged();
	}

	/**
	 * The modules are listed again, keeping the selection, and the dialog shows the task's state.
	 */
	private void taskChanged()
	{
		Object selected = moduleList.getSelectedValue();
		List modules = saveTask.getModules();
		// Replacing the data clears the selection. The old module is selected again only if the
		// new list has an equal entry; otherwise nothing stays selected.
		moduleList.setListData(modules.toArray());
		if (selected != null)
			moduleList.setSelectedValue(selected, true);
		resetTask.update();
		if (dialog != null)
			dialog.refreshState();
		// Reset is enabled only with a module selected, saving allowed and the task idle.
		resetButton.setEnabled(isResettable());
	}

	private boolean isResettable()
	{
		return moduleList.getSelectedValue() != null && saveTask.isSaveAllowed() && !saveTask.isBusy();
	}

	private void showResetDialog()
	{
		Object selected = moduleList.getSelectedValue();
		if (selected == null)
			return;
		// The dialog is held only while startReset runs, so task changes in that time refresh it;
		// afterwards they no longer reach it.
		dialog = new ResetDialog(this);
		dialog.startReset((PhysicalComponent) selected);
		dialog = null;
		resetButton.setEnabled(isResettable());
	}

	public static void showResetDialog(ModuleReset owner)
	{
		owner.showResetDialog();
	}

	public static ResetTask getResetTask(ModuleReset owner)
	{
		return owner.resetTask;
	}

	public static JButton getResetButton(ModuleReset owner)
	{
		return owner.resetButton;
	}

	public static boolean isResettable(ModuleReset owner)
	{
		return owner.isResettable();
	}

	/**
	 * The reset of one module as the reset dialog shows it: saving the helpdesk data file, which
	 * may still be cancelled, then waiting for the module to reset; the result icon and message
	 * tell how the last step went.
	 */
	public final class ResetTask
	{
		public Icon resultIcon;
		public String resultMessage = "";

		/**
		 * Starts the save and reset of the given module of the list.
		 */
		public final void begin(PhysicalComponent module)
		{
			List modules = saveTask.getModules();
			// The module is looked up in the task's current list. One no longer listed starts
			// nothing.
			int index = modules.indexOf(module);
			if (index < 0)
				return;
			saveTask.select((NodeEntry) modules.get(index));
			update();
		}

		public final String getStatusText()
		{
			return saveTask.getStatusMessage();
		}

		public final boolean isCancellable()
		{
			// Cancelling is offered only while the helpdesk file is being saved, not once the
			// reset itself is under way.
			return saveTask.isSaving();
		}

		public final boolean isInProgress()
		{
			return saveTask.isBusy();
		}

		public final void cancel()
		{
			saveTask.cancel();
			update();
		}

		final void update()
		{
			// A snapshot of the save task's status at the last update, task change or cancel.
			resultIcon = saveTask.statusIcon;
			resultMessage = saveTask.statusText;
		}
	}
}
