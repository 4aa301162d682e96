package unnamed;

/**
 * The part information of one part of a plug-in (part number, revision, serial number), which
 * writes itself into a report.
 */
public interface PartInfo
{
	/**
	 * Writes this part's information into the given report builder.
	 */
	void appendTo(HtmlBuilder html);
}
