package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Result text of a read, decode or commit, shown to the user: one or more lines, flagged as a
 * failure or as plain information. Report arrays made here follow the usual layout: a heading
 * line ending in ':', one "- " line per item, and a closing "".
 */
public class Message
{
	public final boolean failed;
	private final String[] lines;

	public Message(boolean failed, String text)
	{
		// A message of one line.
		this(failed, new String[] { text });
	}

	private Message(boolean failed, String[] lines)
	{
		this.failed = failed;
		this.lines = lines;
	}

	/**
	 * A change of a named value, e.g. "Changed 'Tx power' from 'Unknown (7)' to '10'".
	 */
	public static Message create(String name, String from, String to)
	{
		return new Message(false, describeChange(name, from, to));
	}

	public static Message of(String name, String from, String to)
	{
		return create(name, from, to);
	}

	public static Message warning(String text)
	{
		// A warning is not flagged as failed.
		return new Message(false, text);
	}

	public static String describeChange(String name, String from, String to)
	{
		return "Changed '" + name + "' from '" + from + "' to '" + to + "'";
	}

	/**
	 * A failure made of report lines as they are.
	 */
	public static Message fromLines(String[] lines)
	{
		// The lines are copied, so a later change to the caller's array does not alter the
		// message.
		return new Message(true, (String[]) lines.clone());
	}

	/**
	 * Report lines headed by name, one "- " line per message.
	 */
	public static String[] toLines(String name, List messages)
	{
		return report(name + ":", messages);
	}

	/**
	 * Report lines for errors met while committing to (commit true) or reading from the named
	 * terminal.
	 */
	public static String[] formatErrors(boolean commit, String terminal, List errors)
	{
		String heading = commit ? "Failed to commit changes to " + terminal + ":" : "Failed to read from " + terminal + ":";
		return report(heading, errors);
	}

	/**
	 * Report lines for the changes made to a terminal.
	 */
	public static String[] formatMessages(CircuitPoint terminal, List messages)
	{
		// The terminal's toString() becomes the heading.
		return report(terminal + ":", messages);
	}

	private static String[] report(String heading, List items)
	{
		// Two lines more than the items; e.g. items "a" and "b" under "X:" give "X:", "- a", "-
		// b", "".
		String[] result = new String[items.size() + 2];
		result[0] = heading;
		int i = 1;
		for (Iterator iterator = items.iterator(); iterator.hasNext(); i++)
			result[i] = "- " + iterator.next();
		result[i] = "";
		return result;
	}

	public final String[] getErrors()
	{
		// A copy, so callers cannot change the message's lines.
		return (String[]) lines.clone();
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < lines.length; i++)
		{
			if (i > 0)
				buffer.append('\n');
			buffer.append(lines[i]);
		}
		return buffer.toString();
	}
}
