package unnamed;

/**
 * A plug-in module as its part information report sees it: one part, the module itself, with the
 * part number, serial number and date of manufacture its manufacture details sensor reads.
 */
public final class ModuleParts implements PlugIn
{
	private final LogicalComponent module;
	private final ManufactureDetailsSensor details;

	public ModuleParts(LogicalComponent module, ManufactureDetailsSensor details)
	{
		Preconditions.checkNotNull(module, details);
		this.module = module;
		this.details = details;
	}

	public PartInfo[] getParts()
	{
		// With neither a part number nor a serial number, no part is reported. A date alone does
		// not count.
		if (details.getPartNumber().length() == 0 && details.getSerialNumber().length() == 0)
		{
			return new PartInfo[0];
		}
		final String name = module.name;
		// The readings are taken now, so the HTML shows these values even if the sensor reads new
		// ones later.
		final String part = details.getPartNumber();
		final String serial = details.getSerialNumber();
		final String date = details.getManufactureDate();
		return new PartInfo[] { new PartInfo()
		{
			public void appendTo(HtmlBuilder html)
			{
				html.beginTable();
				html.addRow(new String[] { HtmlBuilder.spannedCell(name, true, 4, null, 2) });
				html.addRow(new String[] { HtmlBuilder.styledCell("Part Number:", false, 3), HtmlBuilder.styledCell(part, true, 3) });
				html.addRow(new String[] { HtmlBuilder.styledCell("Serial Number:", false, 3), HtmlBuilder.styledCell(serial, true, 3) });
				html.addRow(new String[] { HtmlBuilder.styledCell("Date of Manufacture:", false, 3), HtmlBuilder.styledCell(date, true, 3) });
				html.endTable();
			}
		} };
	}
}
