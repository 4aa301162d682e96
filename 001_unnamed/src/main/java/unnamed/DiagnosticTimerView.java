package unnamed;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * The view of a timed diagnostic or protection control: a choice between the off value and the
 * values the control can be turned on with, a Time button that renews the timer, the state the
 * terminal reports (time remaining, always on, or still being read) and the setting the user has
 * made but not yet applied. Only the user's own choices and button presses reach the listeners.
 */
public class DiagnosticTimerView extends ToggleablePanel
{
	private final Object offValue;
	private final JComboBox onOffChoice;
	private final JButton timeButton = new JButton("Time...");
	private final JLabel readingLabel = new JLabel();
	private final JLabel userLabel = new JLabel();
	private final List onOffListeners = new ArrayList();
	private final List timeButtonListeners = new ArrayList();
	private boolean adjusting;

	public DiagnosticTimerView(Object[] values, Object offValue)
	{
		super(new GridBagLayoutLowMem());
		this.offValue = offValue;
		// The off value is always item 0; one on value gives a two-item choice.
		Object[] items = new Object[values.length + 1];
		items[0] = offValue;
		System.arraycopy(values, 0, items, 1, values.length);
		onOffChoice = new JComboBox(items);
		onOffChoice.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent event)
			{
				// Set while the code changes the choice, so only the user's selections reach the
				// listeners.
				if (!adjusting)
				{
					updateTimeButton();
					fire(onOffListeners);
				}
			}
		});
		timeButton.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent event)
			{
				fire(timeButtonListeners);
			}
		});
		readingLabel.setFont(UiTheme.getThemeFont());
		userLabel.setFont(UiTheme.getThemeFont());
		userLabel.setForeground(Color.BLUE);
		add(onOffChoice, GridBagUtil.createCellWithInsets(0, 0, new Insets(0, 0, 0, 6)));
		add(timeButton, GridBagUtil.createCell(1, 0));
		add(readingLabel, GridBagUtil.createSpan(0, 1, 2, 1));
		add(userLabel, GridBagUtil.createSpan(0, 2, 2, 1));
		// Both labels stay hidden until the controller shows a state.
		readingLabel.setVisible(false);
		userLabel.setVisible(false);
		updateTimeButton();
	}

	public final void addOnOffListener(UpdateCallback listener)
	{
		onOffListeners.add(listener);
	}

	public final void addTimeButtonListener(UpdateCallback listener)
	{
		timeButtonListeners.add(listener);
	}

	private static void fire(List listeners)
	{
		// Iterating a copy lets a listener add another without a ConcurrentModificationException.
		for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();)
			((UpdateCallback) it.next()).onUpdate();
	}

	public final Object getOnOffValue()
	{
		return onOffChoice.getSelectedItem();
	}

	/**
	 * Shows the given value as chosen without telling the listeners.
	 */
	public final void setOnOffValue(Object value)
	{
		// JComboBox fires actionPerformed during setSelectedItem, so the flag must be set first;
		// finally clears it even if that throws.
		adjusting = true;
		try
		{
			onOffChoice.setSelectedItem(value);
		}
		finally
		{
			adjusting = false;
		}
		// The Time button still follows the new value, though listeners are not told.
		updateTimeButton();
	}

	public final void restoreOffValue()
	{
		setOnOffValue(offValue);
	}

	private void updateTimeButton()
	{
		// Compared by identity: Time is enabled only while a value other than the off instance is
		// chosen.
		timeButton.setEnabled(onOffChoice.getSelectedItem() != offValue);
	}

	/**
	 * The terminal's state is not known yet.
	 */
	public final void showReading()
	{
		readingLabel.setText("Reading...");
		readingLabel.setToolTipText(null);
		readingLabel.setVisible(true);
	}

	/**
	 * The terminal reports the control off.
	 */
	public final void hideReading()
	{
		readingLabel.setVisible(false);
	}

	/**
	 * The terminal reports the control on, always or for the time given.
	 */
	public final void showCurrentState(boolean alwaysOn, String text, String textWithUnits)
	{
		// Only a timed state gets the "Time remaining" prefix; the tooltip carries the units.
		readingLabel.setText(alwaysOn ? text : "Time remaining: " + text);
		readingLabel.setToolTipText(textWithUnits);
		readingLabel.setVisible(true);
	}

	public final void clearUserOverride()
	{
		userLabel.setVisible(false);
	}

	/**
	 * The user has turned the control off.
	 */
	public final void showUserOverride(String text)
	{
		userLabel.setText("Set to " + text);
		userLabel.setToolTipText(null);
		userLabel.setVisible(true);
	}

	/**
	 * The user has turned the control on, always or for the time given.
	 */
	public final void showUserTimeout(boolean alwaysOn, String text, String textWithUnits)
	{
		// For a timed setting the label carries the units and the tooltip the plain text, the
		// reverse of the reading label.
		userLabel.setText(alwaysOn ? "Set to " + text : "Set on for " + textWithUnits);
		userLabel.setToolTipText(text);
		userLabel.setVisible(true);
	}

	public final void hideUserTime()
	{
		// Same effect as clearUserOverride.
		userLabel.setVisible(false);
	}
}
