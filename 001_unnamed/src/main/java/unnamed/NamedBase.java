package unnamed;

/**
 * Base of the named tasks and sessions that work on the terminal: it holds the name and the
 * kind of task, and shows the task's errors to the user.
 */
public abstract class NamedBase
{
	public final String name;
	public int type;
	private boolean disposed = false;

	public NamedBase(String name)
	{
		// Rejected at once, because the name titles every dialog and is the string form.
		if (name == null)
			throw new NullPointerException();
		this.name = name;
		// Stays 0 until it is set from outside.
		this.type = 0;
	}

	/**
	 * Shows the lines in an error dialog titled with the name, later on the event thread, so that
	 * the reply being handled is not held up while the dialog is open. Nothing is shown once the
	 * task is disposed.
	 */
	public final void showErrors(String[] lines)
	{
		show(lines, javax.swing.JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Shows the lines of a run that went through, such as the changes it made, as showErrors
	 * shows errors.
	 */
	public final void showMessages(String[] lines)
	{
		show(lines, javax.swing.JOptionPane.INFORMATION_MESSAGE);
	}

	private void show(String[] lines, final int kind)
	{
		// The lock only guards the check of the flag; the text is built and queued outside it.
		synchronized (this)
		{
			if (disposed)
				return;
		}
		// Lines are joined with newlines and no trailing one: {"a", "b"} gives "a\nb", and an
		// empty array gives an empty dialog.
		final StringBuffer text = new StringBuffer();
		for (int i = 0; i < lines.length; i++)
		{
			if (i > 0)
				text.append('\n');
			text.append(lines[i]);
		}
		Runnable show = new Runnable()
		{
			public final void run()
			{
				javax.swing.JOptionPane.showMessageDialog(null, text.toString(), name, kind);
			}
		};
		javax.swing.SwingUtilities.invokeLater(show);
	}

	/**
	 * Called when a run ends because the module did not answer; subclasses show or log it.
	 */
	public void onNotResponding(String[] messages)
	{
	}

	/**
	 * Called when a run ends with nothing changed and nothing to report.
	 */
	public void onNoChanges()
	{
	}

	public final synchronized void dispose()
	{
		disposed = true;
	}

	public String toString()
	{
		return name;
	}
}
