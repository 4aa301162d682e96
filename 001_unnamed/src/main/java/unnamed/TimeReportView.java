package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The date and time page's view (ConfEditTime): the terminal's date and time, changed through the
 * date and time dialog, and the time zone it keeps them in. Both are the terminal's date and time
 * value in the model cache, which carries its own zone; choosing a zone writes the same instant
 * back in the new zone. The cache holds the value as the terminal encodes it (DateAndTime octets);
 * the page sees it as a ZonedDate.
 */
public final class TimeReportView implements ReportView
{
	private final JPanel panel = new JPanel(new GridBagLayoutLowMem());
	private final ValueHolder dateTime;
	private final DateTimeEditor editor = new DateTimeEditor("The terminal's date and time");
	private final TimeZoneChooser zoneChooser;
	/**
	 * Only SELECTED is acted on; the DESELECTED event of the old zone would otherwise cause a
	 * second write.
	 */
	private final ItemListener zoneListener = new ItemListener()
	{
		public final void itemStateChanged(ItemEvent event)
		{
			if (event.getStateChange() == ItemEvent.SELECTED)
				zoneChosen();
		}
	};

	public TimeReportView(ModelCache cache)
	{
		Preconditions.checkNotNull(cache);
		dateTime = new DateAndTimeValue(cache.getSeries(ValueKey.create(ContextId.TERMINAL, CapabilityCode.DATE_TIME)));
		zoneChooser = new TimeZoneChooser(MainFrame.getInstance());
		editor.setModel(dateTime);
		MnemonicAllocator mnemonics = new MnemonicAllocator();
		editor.addEditButtonTo(mnemonics);

		JLabel zoneLabel = new JLabel("Time zone:");
		zoneLabel.setLabelFor(zoneChooser);
		panel.add(editor.getComponent(), new GridConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 0), 0, 0));
		panel.add(zoneLabel, new GridConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
		panel.add(zoneChooser, new GridConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel.add(new FillerPanel(), new GridConstraints(2, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// Disabled until the value is known to be a ZonedDate; showZone enables it.
		zoneChooser.setEnabled(false);
		dateTime.register(new UpdateCallback()
		{
			public final void onUpdate()
			{
				showZone();
			}
		});
		// Shows the current value once now; later values come through the update callback.
		showZone();
	}

	public final JPanel getPanel()
	{
		return panel;
	}

	/**
	 * The chooser follows the zone of the terminal's value, without writing it back.
	 */
	private void showZone()
	{
		// A disabled value is treated as not known.
		Object value = dateTime.isEnabled() ? dateTime.getValue() : null;
		boolean known = value instanceof ZonedDate;
		zoneChooser.setEnabled(known);
		if (!known)
			return;
		// The listener is off while the chooser follows the terminal, so this does not write the
		// zone back; finally adds it again even if setting fails.
		zoneChooser.removeZoneListener(zoneListener);
		try
		{
			zoneChooser.setCalendar(((ZonedDate) value).toCalendar());
		}
		finally
		{
			zoneChooser.addZoneListener(zoneListener);
		}
	}

	private void zoneChosen()
	{
		Object value = dateTime.getValue();
		if (!(value instanceof ZonedDate))
			return;
		ZonedDate current = (ZonedDate) value;
		// A zone with the same rules is no change; otherwise the same instant is written in the
		// new zone.
		if (!current.timeZone.hasSameRules(zoneChooser.getSelectedZone()))
			dateTime.setValue(new ZonedDate(current.date, zoneChooser.getSelectedZone()));
	}
}
