package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;

/**
 * A status text written as "<xml>...</xml>" whose <option name="...">...</option> parts are shown
 * only while that option is switched on. tooltip is the text as HTML with the switched-on parts,
 * or null for an empty message; a label given to the constructor shows it as its tool tip.
 */
public final class StatusMessage
{
	private static final String OPTION_START = "<option name=\"";
	private static final String OPTION_END = "</option>";

	public String tooltip = null;

	private final JLabel label;
	private final String text;
	/**
	 * Holds a Boolean per option name; an option never set counts as off.
	 */
	private final Map options = new HashMap();

	public StatusMessage()
	{
		this(null, null);
	}

	public StatusMessage(String text)
	{
		this(null, text);
	}

	public StatusMessage(JLabel label, String text)
	{
		this.label = label;
		this.text = text;
		update();
	}

	public final void setOption(String name, boolean on)
	{
		options.put(name, Boolean.valueOf(on));
		update();
	}

	private void update()
	{
		// Rendered again on every option change. A null text gives a null tooltip and clears the
		// label's tool tip.
		tooltip = text == null ? null : render(text);
		if (label != null)
			label.setToolTipText(tooltip);
	}

	private String render(String xml)
	{
		String body = xml.trim();
		// The xml wrapper is dropped only where present; 5 and 6 are the lengths of "<xml>" and
		// "</xml>".
		if (body.startsWith("<xml>"))
			body = body.substring(5);
		if (body.endsWith("</xml>"))
			body = body.substring(0, body.length() - 6);
		StringBuffer out = new StringBuffer("<html>");
		int pos = 0;
		int start;
		while ((start = body.indexOf(OPTION_START, pos)) != -1)
		{
			out.append(body.substring(pos, start));
			// An option missing its closing quote or end tag ends the scan, and the rest from that
			// option on is copied unchanged.
			int nameEnd = body.indexOf("\">", start + OPTION_START.length());
			int end = nameEnd == -1 ? -1 : body.indexOf(OPTION_END, nameEnd);
			if (end == -1)
			{
				pos = start;
				break;
			}
			String name = body.substring(start + OPTION_START.length(), nameEnd);
			if (Boolean.TRUE.equals(options.get(name)))
				out.append(body.substring(nameEnd + 2, end));
			pos = end + OPTION_END.length();
		}
		out.append(body.substring(pos));
		out.append("</html>");
		return out.toString();
	}
}
