package unnamed;

import java.awt.BorderLayout;
import javax.swing.JEditorPane;

/**
 * The part information of the selected plug-in (part, revision and serial numbers, with the
 * labelling legend), shown as the HTML its parts view model builds and built again on each
 * change of the model.
 */
public final class PartsRowSource extends BasePanel
{
	private static final ConfigKey partsView = new ConfigKey(ComponentType.partsViewModel, ConfigName.VIEW);

	private final JEditorPane report = new JEditorPane();
	private HtmlSource parts;

	public PartsRowSource()
	{
		super(new BorderLayout());
		report.setContentType("text/html");
		report.setEditable(false);
		// Named so the report can be found by its component name.
		report.setName("PartsReport");
		add(report, BorderLayout.CENTER);
	}

	public final ConfigKey[] getRequiredKeys()
	{
		return new ConfigKey[] {partsView};
	}

	public final void bind(ContextSource context)
	{
		Object model = context.get(partsView);
		// A missing model, or one that is not an HtmlSource, makes showReport print the fallback
		// text.
		parts = model instanceof HtmlSource ? (HtmlSource) model : null;
		// parts is set before bindContext, so the context is bound with the model already in
		// place.
		bindContext(context);
	}

	public final void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		showReport();
	}

	public final void refresh()
	{
		showReport();
	}

	private void showReport()
	{
		// The whole report is built again on every change, not patched.
		String html = parts == null ? "<html><p>No part information for the selected plug-in.</p></html>" : parts.buildHtml();
		report.setText(html);
		// Moves the caret to the start, so each rebuilt report is shown from the top.
		report.setCaretPosition(0);
	}
}
