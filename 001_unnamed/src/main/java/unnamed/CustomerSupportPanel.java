/*
 * Builds a read-only HTML page for the customer support text and fills it once, when the panel is
 * made. loadText finds the branding's XML file and style sheet on the class path, applies the
 * style sheet to the XML and returns the resulting HTML. If either resource is missing, or opening
 * or transforming them fails, it returns a short page that names the company and the application
 * instead.
 */
package unnamed;

import java.awt.BorderLayout;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * The customer support page (HelpCustomerSupport): the branding's customer support file (XML)
 * turned into HTML by the customer support style sheet, both read from the class path. Without
 * them the page names the company to contact.
 */
public final class CustomerSupportPanel extends BasePanel
{
	private final JEditorPane textPane = new JEditorPane();

	public CustomerSupportPanel()
	{
		super(new BorderLayout());
		textPane.setContentType("text/html");
		textPane.setEditable(false);
		textPane.setName("customerSupportText");
		// loadText does all its reading here in the constructor, so the page is fixed for the
		// panel's life.
		textPane.setText(loadText());
		// Moves the caret back to the start so the scroll pane shows the top of the page, not its
		// end.
		textPane.setCaretPosition(0);
		add(new JScrollPane(textPane), BorderLayout.CENTER);
	}

	private String loadText()
	{
		ClassLoader loader = CustomerSupportPanel.class.getClassLoader();
		URL xml = loader.getResource(Branding.getCustomerSupportFile());
		URL xsl = loader.getResource(Branding.getCustomerSupportXsl());
		// Both resources are needed; with either one missing the transform is skipped and the
		// fallback page below is used.
		if (xml != null && xsl != null)
		{
			InputStream xmlStream = null;
			InputStream xslStream = null;
			try
			{
				xmlStream = xml.openStream();
				xslStream = xsl.openStream();
				Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(xslStream));
				StringWriter html = new StringWriter();
				transformer.transform(new StreamSource(xmlStream), new StreamResult(html));
				return html.toString();
			}
			catch (Exception e)
			{
				// A failure is printed and control falls through, after the finally block, to the
				// fallback page.
				e.printStackTrace(System.out);
			}
			finally
			{
				// Closes whichever streams were opened; close skips a null one, so a failed first
				// open does not break this.
				close(xmlStream);
				close(xslStream);
			}
		}
		return "<html><body><font face=\"Arial, Helvetica, sans-serif\" size=\"3\">"
				+ "Customer support information is not installed.<br><br>"
				+ "Please contact " + Branding.getCompany() + " for support of " + Branding.getApplicationName() + "."
				+ "</font></body></html>";
	}

	private static void close(InputStream stream)
	{
		if (stream == null)
			return;
		try
		{
			stream.close();
		}
		catch (java.io.IOException ignored)
		{
		}
	}
}
