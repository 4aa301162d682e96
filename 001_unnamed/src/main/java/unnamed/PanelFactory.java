package unnamed;

/**
 * Makes the row view of a composed panel, and serves the panel as its helper factory: the helper
 * shows the row and refreshes it on each update. A factory makes the row either as a panel view
 * (create) or as a panel component (createRow); the menu handler it is given is the panel's
 * sensor when that is one. It also makes the extra panel of the preferences page.
 */
public abstract class PanelFactory implements HelperFactory
{
	/**
	 * The extra panel of the preferences page: the CSV separator choice, without the note that
	 * sends the user to the preferences page. A separator chosen is saved at once as the
	 * CsvSeparator preference, as the page says of its settings.
	 */
	public static javax.swing.JComponent createDefault()
	{
		final CsvSeparatorPanel panel = new CsvSeparatorPanel(false);
		panel.addChangeListener(new ChangeListener5()
		{
			public void stateChanged(ChangeEvent3 event)
			{
				String separator = panel.getSeparator();
				// An empty separator, or the one already saved, is not written again.
				if (separator != null && separator.length() > 0 && !separator.equals(ExportSettings.getSeparator()))
					PortalPrefs.setValue(PreferenceKey.CsvSeparator, separator);
			}
		});
		return panel;
	}

	/**
	 * Makes the row as a panel view; a factory that makes its rows with createRow does not
	 * support it.
	 */
	public PanelView create(ComposedPanel panel, MenuHandler menu)
	{
		// A subclass must override create or createRow; if it overrides neither, createRow throws
		// this.
		throw new UnsupportedOperationException(getClass().getName() + " makes its rows with createRow");
	}

	/**
	 * Makes the row; by default the panel view that create makes.
	 */
	public PanelComponent createRow(ComposedPanel panel, MenuHandler menu)
	{
		// By default the row comes from create, so overriding either method is enough.
		return create(panel, menu);
	}

	public final ContentHelper create(ComposedPanel panel, ContentSource source)
	{
		// The menu is null when the sensor is missing or is not a MenuHandler.
		MenuHandler menu = source.sensor instanceof MenuHandler ? (MenuHandler)source.sensor : null;
		// One row is made for each helper; every update refreshes that same row.
		final PanelComponent row = createRow(panel, menu);
		return new ContentHelper()
		{
			public final void update()
			{
				row.refresh();
			}

			public final javax.swing.JComponent getComponent()
			{
				return row.getComponent();
			}
		};
	}
}
