/*
 * Keeps a Calendar and its Swing controls in step both ways. Each control edit goes through
 * setField, which changes calendar and then calls showCalendar to refill every control and rebuild
 * the day grid. The updating flag is set while showCalendar runs, so the events the controls fire
 * while being refilled do not feed back into setField. A month or year change clamps the day to
 * the length of the new month.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Edits a date and time: month and year at the top, the days of the month as a grid, and hours,
 * minutes and seconds below. calendar always holds the date and time shown, in the time zone of
 * the calendar last given to setCalendar.
 */
public class CalendarPanel extends JPanel
{
	public Calendar calendar = Calendar.getInstance();

	private final JComboBox monthCombo = new JComboBox(monthNames());

	/**
	 * The range is 1 to 9999; 2000 is only the start value, which showCalendar replaces in the
	 * constructor.
	 */
	private final JSpinner yearSpinner = new JSpinner(new SpinnerNumberModel(2000, 1, 9999, 1));

	/**
	 * Seven columns by seven rows: one row of weekday names and six rows of 7 cells each, 42 day
	 * cells in all.
	 */
	private final JPanel dayGrid = new JPanel(new GridLayout(7, 7, 2, 2));

	private final JSpinner hourSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 23, 1));

	private final JSpinner minuteSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 59, 1));

	private final JSpinner secondSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 59, 1));

	/** Set while the controls are being filled from calendar, so their events change nothing. */
	private boolean updating = false;

	/**
	 * owner is the window the panel is shown in.
	 */
	public CalendarPanel(Frame owner)
	{
		super(new BorderLayout(0, 6));
		final JPanel monthPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 6, 0));
		monthPanel.add(monthCombo);
		monthPanel.add(yearSpinner);
		// The "0" pattern shows the year without grouping separators, so 2024 is not shown as
		// 2,024.
		yearSpinner.setEditor(new JSpinner.NumberEditor(yearSpinner, "0"));

		final JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 0));
		timePanel.add(new JLabel("Time:"));
		timePanel.add(hourSpinner);
		timePanel.add(new JLabel(":"));
		timePanel.add(minuteSpinner);
		timePanel.add(new JLabel(":"));
		timePanel.add(secondSpinner);

		dayGrid.setBorder(BorderFactory.createEtchedBorder());
		add(monthPanel, BorderLayout.NORTH);
		add(dayGrid, BorderLayout.CENTER);
		add(timePanel, BorderLayout.SOUTH);

		monthCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (!updating)
				{
					setField(Calendar.MONTH, monthCombo.getSelectedIndex());
				}
			}
		});
		yearSpinner.addChangeListener(fieldListener(Calendar.YEAR, yearSpinner));
		hourSpinner.addChangeListener(fieldListener(Calendar.HOUR_OF_DAY, hourSpinner));
		minuteSpinner.addChangeListener(fieldListener(Calendar.MINUTE, minuteSpinner));
		secondSpinner.addChangeListener(fieldListener(Calendar.SECOND, secondSpinner));

		showCalendar();
	}

	/**
	 * Shows a copy of the given calendar; later edits change only the copy.
	 */
	public final void setCalendar(Calendar calendar)
	{
		this.calendar = (Calendar) calendar.clone();
		showCalendar();
	}

	private ChangeListener fieldListener(final int field, final JSpinner spinner)
	{
		return new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				if (!updating)
				{
					setField(field, ((Number) spinner.getValue()).intValue());
				}
			}
		};
	}

	/**
	 * Changing the month or year keeps the day where the new month has it, else takes its last
	 * day.
	 */
	private void setField(int field, int value)
	{
		if (field == Calendar.MONTH || field == Calendar.YEAR)
		{
			// Moving to day 1 first stops a long month from rolling over: from 31 January,
			// choosing February in a non-leap year sets February 1, then the day becomes min(31,
			// 28) = 28.
			final int day = calendar.get(Calendar.DAY_OF_MONTH);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(field, value);
			calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		}
		else
		{
			calendar.set(field, value);
		}
		// Forces the calendar to compute every field from the values just set before showCalendar
		// reads them back.
		calendar.getTimeInMillis();
		showCalendar();
	}

	private void showCalendar()
	{
		updating = true;
		// The finally block clears updating even if filling a control throws, so later edits are
		// not ignored.
		try
		{
			monthCombo.setSelectedIndex(calendar.get(Calendar.MONTH));
			yearSpinner.setValue(new Integer(calendar.get(Calendar.YEAR)));
			hourSpinner.setValue(new Integer(calendar.get(Calendar.HOUR_OF_DAY)));
			minuteSpinner.setValue(new Integer(calendar.get(Calendar.MINUTE)));
			secondSpinner.setValue(new Integer(calendar.get(Calendar.SECOND)));
			buildDays();
		}
		finally
		{
			updating = false;
		}
	}

	private void buildDays()
	{
		dayGrid.removeAll();
		final String[] weekdays = new DateFormatSymbols().getShortWeekdays();
		final int firstDay = calendar.getFirstDayOfWeek();
		for (int i = 0; i < 7; i++)
		{
			// getShortWeekdays is indexed from 1 (Sunday) to 7; with Monday (2) as the first day,
			// i = 6 gives (1 + 6) % 7 + 1 = 1, so Sunday is the last column.
			final JLabel header = new JLabel(weekdays[(firstDay - 1 + i) % 7 + 1], SwingConstants.CENTER);
			dayGrid.add(header);
		}

		final Calendar first = (Calendar) calendar.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// The number of empty cells before day 1: a month starting on Wednesday (4) with Monday
		// (2) first gives (4 - 2 + 7) % 7 = 2, so day 1 is the third cell.
		final int offset = (first.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
		final int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		final int selected = calendar.get(Calendar.DAY_OF_MONTH);
		// The group keeps only one day button pressed at a time.
		final ButtonGroup group = new ButtonGroup();
		for (int cell = 0; cell < 42; cell++)
		{
			final int day = cell - offset + 1;
			// Cells before day 1 and after the last day get empty labels, so every day stays under
			// its weekday column.
			if (day < 1 || day > days)
			{
				dayGrid.add(new JLabel());
				continue;
			}
			final JToggleButton button = new JToggleButton(String.valueOf(day));
			button.setMargin(new java.awt.Insets(1, 1, 1, 1));
			button.setSelected(day == selected);
			button.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// A click sets the day and rebuilds the whole grid through showCalendar.
					setField(Calendar.DAY_OF_MONTH, day);
				}
			});
			group.add(button);
			dayGrid.add(button);
		}
		dayGrid.revalidate();
		dayGrid.repaint();
	}

	private static String[] monthNames()
	{
		// getMonths may hold a thirteenth entry for calendars with thirteen months; only the first
		// twelve are kept, so a combo index equals the Calendar.MONTH value, 0 for January.
		final String[] names = new DateFormatSymbols().getMonths();
		final String[] months = new String[12];
		System.arraycopy(names, 0, months, 0, 12);
		return months;
	}
}
