/*
 * Builds an HTML page for a plug-in's parts: each PartInfo appends its own block followed by a
 * paragraph start, and a fixed table explaining yellow and white labels comes after them. With no
 * parts, a single message paragraph is produced and the labelling table is left out. The plug-in
 * is also bound as this panel's model in the constructor.
 */
package unnamed;

public final class PartInfoReport extends BasePanel2 implements HtmlSource {
	private PlugIn plugin;

	public PartInfoReport(Context context, PlugIn plugin) {
		super(context);
		// A null plug-in is rejected before it can be bound.
		Preconditions.checkNotNull(plugin);
		this.plugin = plugin;
		bindModel(this.plugin);
	}

	public final String buildHtml() {
		PartInfo parts[] = plugin.getParts();
		HtmlBuilder html = new HtmlBuilder();
		html.beginHtml();
		// An empty parts array yields only the message, styled at size 12.
		if (parts.length == 0)
			html.addCells(new String[] { HtmlBuilder.paragraphStart(),
					HtmlBuilder.styledText("No part information for the selected plug-in.", false, false, 12), HtmlBuilder.paragraphEnd() });
		else {
			for (int i = 0; i < parts.length; i++) {
				parts[i].appendTo(html);
				html.addCells(new String[] { HtmlBuilder.paragraphStart() });
			}
			appendLabellingInfo(html);
		}
		html.endHtml();
		return html.getHtml();
	}

	private void appendLabellingInfo(HtmlBuilder html) {
		html.beginTable();
		// One row with two cells: the info icon, then a nested table in which coloured 24x24 cells
		// act as swatches beside the label text.
		html.addRow(new String[] {
				(new StringBuffer()).append("<td valign=\"top\">&nbsp;").append(HtmlBuilder.imageFromIcon(Icons.INFO.getIcon(this))).append("</td>").toString(),
				(new StringBuffer())
						.append("<td><table width=\"100%\"><tr>")
						.append(HtmlBuilder.spannedCell("&nbsp;Labelling Information ", true, 4, "30", 4))
						.append("</tr>")
						.append("<tr></tr>")
						.append("<tr><td bgcolor=#ffff00 width=\"24\" height=\"24\" border=\"1\" cellpadding=\"0\" cellspacing=\"0\"></td><td>&nbsp;-&nbsp;</td> ")
						.append(HtmlBuilder.cellWithSize("Yellow labels are used to identify the authoritative part number,", 3))
						.append("</tr>")
						.append("<tr><td></td><td></td> ")
						.append(HtmlBuilder.cellWithSize("revision number, and serial number on newer modules. ", 3))
						.append("</tr>")
						.append("<tr></tr>")
						.append("<tr><td bgcolor=#ffffff width=\"24\" height=\"24\" border=\"1\" cellpadding=\"0\" cellspacing=\"0\"></td><td>&nbsp;-&nbsp;</td> ")
						.append(HtmlBuilder.cellWithSize("White labels are used to identify sub-assemblies, but were also used", 3))
						.append("<tr><td></td><td></td>")
						.append(HtmlBuilder.cellWithSize("to identify the overall module on older revisions of products.", 3)).append("</tr>")
						.append("</table></td>").toString() });
		html.endTable();
	}
}
