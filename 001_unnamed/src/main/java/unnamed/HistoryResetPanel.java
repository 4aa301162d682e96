/*
 * Shows when the terminal's history was last reset and, after the user confirms, asks the
 * HistoryClear model to reset it. bind must run first, because it fetches the model that the label
 * update and the reset both use. The button listener is attached only between addListeners and
 * removeListeners.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * The history reset tab (DiagHistoryReset): shows when the terminal's history was last reset and
 * resets it, after confirmation, at the terminal's current date and time; events and history
 * recorded before that moment are hidden from then on.
 */
public final class HistoryResetPanel extends BasePanel
{
	/**
	 * The key under which bind looks up the history clear model; getRequiredKeys requests the same
	 * key.
	 */
	private static final ConfigKey CLEAR_KEY = new ConfigKey(ComponentType.historyClearModel, ConfigName.SECONDARY);

	/**
	 * This field is null until bind runs, so calling onModelChanged or confirmReset before bind
	 * throws a NullPointerException.
	 */
	private HistoryClear historyClear;
	private final JLabel lastResetLabel = new JLabel(" ");
	private final JButton resetButton = new JButton("Reset History...");
	/**
	 * A single listener instance is kept in a field so that removeListeners removes exactly the
	 * object that addListeners attached.
	 */
	private final ActionListener resetListener = new ActionListener()
	{
		public final void actionPerformed(ActionEvent event)
		{
			confirmReset();
		}
	};

	public HistoryResetPanel()
	{
		super(new GridBagLayoutLowMem());
		UiTheme.setPadding(this);
		resetButton.setMnemonic('R');
		resetButton.setName("resetHistoryButton");
		resetButton.setToolTipText("Hide all events and history recorded before now.");
		// The info text spans both columns of row 0, the caption and value share row 1, and the
		// button sits in row 2. The filler in row 3 has weight 1 in both directions, so it absorbs
		// the spare space and keeps everything else at the top left.
		add(new JLabel("<html>Resetting the history hides every event and all history recorded by the terminal before the reset. "
				+ "The terminal keeps the data; only its display is affected.</html>", Icons.INFO.getIcon(), JLabel.LEFT),
				new GridConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 0), 0, 0));
		add(new JLabel("Last reset:"), new GridConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 12), 0, 0));
		add(lastResetLabel, new GridConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 0), 0, 0));
		add(resetButton, new GridConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(new FillerPanel(), new GridConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	public final ConfigKey[] getRequiredKeys()
	{
		return new ConfigKey[] { CLEAR_KEY };
	}

	public final void bind(ContextSource context)
	{
		// The cast throws ClassCastException if the context holds some other type under this key,
		// and the check that follows rejects null.
		historyClear = (HistoryClear) context.get(CLEAR_KEY);
		Preconditions.checkNotNull(historyClear);
		bindContext(context);
	}

	public final void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		ZonedDate last = historyClear.getLastCleared();
		// Shows "Never" when no reset has been recorded; otherwise the reset moment is formatted
		// in the terminal's own time zone.
		lastResetLabel.setText(last == null ? "Never" : DateTimeFormatter.format(last.date, "EE dd-MMM-yyyy  HH:mm:ss (z)", last.timeZone, false));
	}

	public final void addListeners()
	{
		resetButton.addActionListener(resetListener);
	}

	public final void removeListeners()
	{
		resetButton.removeActionListener(resetListener);
	}

	public final void setPanelEnabled(boolean enabled)
	{
		super.setPanelEnabled(enabled);
		resetButton.setEnabled(enabled);
	}

	private void confirmReset()
	{
		int answer = JOptionPane.showConfirmDialog(this, "All events and history recorded before now will be hidden.\n\nReset the history?",
				"Reset History", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
		// Cancel and closing the dialog both give an answer other than OK, so the history is left
		// untouched.
		if (answer != JOptionPane.OK_OPTION)
			return;
		// clearHistory returns false only when the terminal's current time has not been read yet;
		// in that case nothing is recorded, and the user is asked to retry.
		if (!historyClear.clearHistory())
			JOptionPane.showMessageDialog(this, "The terminal's date and time are not known yet.\nPlease try again shortly.",
					"Reset History", JOptionPane.ERROR_MESSAGE);
	}
}
