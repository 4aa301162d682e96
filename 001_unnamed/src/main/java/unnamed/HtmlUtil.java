package unnamed;

/**
 * Text helpers for tool tips, messages and dumps: HTML wrapping and escaping, padding, plurals
 * and hex.
 */
public final class HtmlUtil {
	private HtmlUtil() {
	}

	public static String capitalize(String text) {
		// Empty text comes back as it is; only the first character changes.
		return text.length() == 0 ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}

	/**
	 * Plain text as HTML: markup characters escaped and line breaks kept.
	 */
	public static String escape(String text) {
		// The result is always wrapped in <html> so Swing renders it as HTML; line breaks become
		// <br>.
		StringBuffer html = new StringBuffer("<html>");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<')
				html.append("&lt;");
			else if (c == '>')
				html.append("&gt;");
			else if (c == '&')
				html.append("&amp;");
			else if (c == '\n')
				html.append("<br>");
			else
				html.append(c);
		}
		return html.append("</html>").toString();
	}

	public static String toHtml(String text) {
		// Text already starting with <html> is taken as markup and passed through unescaped.
		return text.startsWith("<html>") ? text : escape(text);
	}

	/**
	 * Text that is already HTML stays as it is; other text is escaped.
	 */
	public static String format(String text) {
		return toHtml(text);
	}

	public static String wrap(String text) {
		return wrap(text, 60);
	}

	/**
	 * Breaks each line at spaces so that none is longer than width characters, where it can.
	 */
	public static String wrap(String text, int width) {
		StringBuffer wrapped = new StringBuffer();
		String[] lines = text.split("\n", -1);
		for (int i = 0; i < lines.length; i++) {
			if (i > 0)
				wrapped.append('\n');
			int column = 0;
			String[] words = lines[i].split(" ", -1);
			for (int j = 0; j < words.length; j++) {
				// The first word of a line never breaks, and a word longer than width stays whole
				// on its own line. Example: ("aaa bbb ccc", 7) gives "aaa bbb" then "ccc", as 7 +
				// 1 + 3 exceeds 7.
				if (j > 0 && column + 1 + words[j].length() > width) {
					wrapped.append('\n');
					column = 0;
				} else if (j > 0) {
					wrapped.append(' ');
					column++;
				}
				wrapped.append(words[j]);
				column += words[j].length();
			}
		}
		return wrapped.toString();
	}

	public static String pad(String text, int width, char fill) {
		return pad(text, width, fill, false);
	}

	/**
	 * Fills text up to width with fill, on the left when leading is true, else on the right.
	 */
	public static String pad(String text, int width, char fill, boolean leading) {
		StringBuffer filler = new StringBuffer();
		// Text already at or over width comes back unchanged; ("7", 3, '0', true) gives "007".
		for (int i = text.length(); i < width; i++)
			filler.append(fill);
		return leading ? filler + text : text + filler;
	}

	/**
	 * The noun with an "s" unless count is one, e.g. (3, " trap destination").
	 */
	public static String pluralize(int count, String noun) {
		// Zero and negative counts take the plural as well.
		return count == 1 ? noun : noun + "s";
	}

	public static String toHexString(byte[] bytes) {
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < bytes.length; i++)
			hex.append(pad(Integer.toHexString(bytes[i] & 0xff), 2, '0', true));
		return hex.toString();
	}

	public static String toHex(byte[] bytes) {
		return "0x" + toHexString(bytes);
	}

	public static String toText(Message message) {
		return message.toString();
	}
}
