package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A label whose text holds a link: the linked words are underlined, and clicking the label fires
 * the action (the page) it was made for through the ActionRegistry.
 */
public class NoticeLabel extends JLabel
{
	private final String actionId;
	private boolean linked;

	public NoticeLabel(Icon icon, String actionId)
	{
		super(icon);
		this.actionId = actionId;
		addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// Clicks do nothing while no link is shown, while the label is disabled, or when
				// it was made without an action.
				if (linked && isEnabled() && NoticeLabel.this.actionId != null)
					ActionRegistry.getInstance().fireAction(NoticeLabel.this.actionId, NoticeLabel.this);
			}
		});
	}

	/**
	 * Shows the text with the first occurrence of linkText as the link; the label becomes a plain
	 * label when linkText is null or not found.
	 */
	public final void setNotice(String text, String linkText)
	{
		// An empty link text counts as no link, since indexOf would find it at 0 and underline
		// nothing.
		int at = (text == null || linkText == null || linkText.length() == 0) ? -1 : text.indexOf(linkText);
		linked = at >= 0;
		if (!linked)
		{
			setText(text);
		}
		else
		{
			// Example: text "See the log page" with linkText "log" gives <html>See the <u>log</u>
			// page</html>.
			StringBuffer html = new StringBuffer("<html>");
			html.append(escape(text.substring(0, at)));
			html.append("<u>").append(escape(linkText)).append("</u>");
			html.append(escape(text.substring(at + linkText.length())));
			setText(html.append("</html>").toString());
		}
		// The hand cursor shows only while there is something to click.
		setCursor(linked ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getDefaultCursor());
	}

	public final void setLabelText(String text, String linkText)
	{
		setNotice(text, linkText);
	}

	/**
	 * The parts are shown as HTML, so a plain '<' or '&' in them would be read as markup.
	 */
	private static String escape(String text)
	{
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '<')
				out.append("&lt;");
			else if (c == '>')
				out.append("&gt;");
			else if (c == '&')
				out.append("&amp;");
			else
				out.append(c);
		}
		return out.toString();
	}
}
