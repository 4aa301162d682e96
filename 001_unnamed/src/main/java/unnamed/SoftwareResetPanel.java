package unnamed;

import java.awt.BorderLayout;

/**
 * The software reset tab (DiagSoftwareReset): the terminal's modules with a Reset button, over the
 * terminal management model, whose helpdesk save task saves the helpdesk data file and then resets
 * the chosen module.
 */
public final class SoftwareResetPanel extends BasePanel
{
	/**
	 * bind takes its save task from this key, the only one the panel asks for.
	 */
	private static final ConfigKey TASK_KEY = new ConfigKey(ComponentType.terminalManagementViewModel, ConfigName.VIEW);

	private HelpdeskSaveTask saveTask;
	private ModuleReset moduleReset;

	public SoftwareResetPanel()
	{
		super(new BorderLayout());
		UiTheme.setPadding(this);
	}

	public final ConfigKey[] getRequiredKeys()
	{
		return new ConfigKey[] { TASK_KEY };
	}

	/**
	 * A new task gets a new module list; the same task keeps the one already shown.
	 */
	public final void bind(ContextSource context)
	{
		HelpdeskSaveTask task = (HelpdeskSaveTask) context.get(TASK_KEY);
		Preconditions.checkNotNull(task);
		// Binding the same task again keeps the shown ModuleReset, so the module list is not
		// rebuilt.
		if (task != saveTask)
		{
			// The old list is removed before the new one is added, so CENTER holds only one.
			if (moduleReset != null)
				remove(moduleReset);
			saveTask = task;
			moduleReset = new ModuleReset(task);
			add(moduleReset, BorderLayout.CENTER);
			// The child was replaced, so the panel must be laid out again.
			revalidate();
		}
		bindContext(context);
	}

	public final void setPanelEnabled(boolean enabled)
	{
		super.setPanelEnabled(enabled);
		// Null until the first bind.
		if (moduleReset != null)
			moduleReset.setEnabled(enabled);
	}
}
