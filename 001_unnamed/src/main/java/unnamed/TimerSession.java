package unnamed;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Asks the user how long a diagnostic or protection control is to stay on: a number of minutes or
 * hours, or always (-1), given in seconds. Leaving the question unanswered throws
 * DiagnosticTimerController$SessionException; close releases the dialog.
 */
public final class TimerSession
{
	/**
	 * Offered durations in seconds, in combo box order; -1 means always on. Index 1 (300 seconds)
	 * starts selected.
	 */
	private static final int[] DURATIONS = {
		60, 300, 600, 1800, 3600, 14400, -1
	};

	private final JComboBox choice;
	private JDialog dialog;

	public TimerSession()
	{
		String[] labels = new String[DURATIONS.length];
		for (int i = 0; i < DURATIONS.length; i++)
			labels[i] = DURATIONS[i] == -1 ? "Always On" : DateTimeFormatter.formatDuration(DURATIONS[i], false);
		choice = new JComboBox(labels);
		choice.setSelectedIndex(1);
	}

	public int getDuration() throws DiagnosticTimerController$SessionException
	{
		return ask("Turn on for:", "Set Timer");
	}

	public int getRenewedDuration() throws DiagnosticTimerController$SessionException
	{
		return ask("Keep on for a further:", "Renew Timer");
	}

	private int ask(String prompt, String title) throws DiagnosticTimerController$SessionException
	{
		JOptionPane pane = new JOptionPane(new Object[] {
			prompt, choice
		}, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
		// Disposes any dialog left from an earlier question before making a new one.
		close();
		dialog = pane.createDialog(MainFrame.getInstance(), title);
		dialog.setVisible(true);
		Object answer = pane.getValue();
		// The value is null when the dialog is closed without a button; anything but OK counts as
		// cancelled.
		if (!(answer instanceof Integer) || ((Integer) answer).intValue() != JOptionPane.OK_OPTION)
		{
			close();
			throw new DiagnosticTimerController$SessionException(title + " cancelled");
		}
		return DURATIONS[choice.getSelectedIndex()];
	}

	public void close()
	{
		if (dialog != null)
		{
			dialog.dispose();
			dialog = null;
		}
	}
}
