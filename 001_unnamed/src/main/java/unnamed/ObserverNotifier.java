package unnamed;

import java.awt.Color;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import javax.swing.JTextField;

/**
 * A list kept in memory (the source a list editor starts with) that also offers a text field
 * for the value being entered: TextCommitAction parses each edit of the field with the format
 * (here the text itself, parsed at once; an asynchronous format would parse it in the background
 * with the pending marker as the value meanwhile), and the value is kept and the observers are
 * told. Text that does not parse leaves no value and is shown in red.
 */
public class ObserverNotifier extends ChannelData
{
	private static final Color INVALID = Color.RED;

	private final JTextField textField = new JTextField();
	private final Format format;
	private final Object pendingMarker = new Object();
	private Object value;

	public ObserverNotifier()
	{
		super();
		AsyncFormat text = new AsyncFormat()
		{
			public boolean accept(String input)
			{
				return false;
			}

			public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos)
			{
				return toAppendTo.append(obj);
			}

			// Everything from the position to the end is the value, so any text parses. Example:
			// "abc" from index 1 gives "bc" and moves the position to 3.
			public Object parseObject(String source, ParsePosition pos)
			{
				String parsed = source.substring(pos.getIndex());
				pos.setIndex(source.length());
				return parsed;
			}
		};
		this.format = text;
		// Each edit of the field's document starts a parse of its text.
		textField.getDocument().addDocumentListener(new TextCommitAction(this, text));
	}

	public final synchronized Object getValue()
	{
		return value;
	}

	public static JTextField getTextField(ObserverNotifier notifier)
	{
		return notifier.textField;
	}

	public static JTextField textFieldOf(ObserverNotifier notifier)
	{
		return notifier.textField;
	}

	public static Format getFormat(ObserverNotifier notifier)
	{
		return notifier.format;
	}

	public static Object getPendingMarker(ObserverNotifier notifier)
	{
		return notifier.pendingMarker;
	}

	/**
	 * Sets the value without touching the field's colour (the pending marker while a parse runs).
	 */
	public static void assignValue(ObserverNotifier notifier, Object value)
	{
		notifier.setValue(value);
	}

	public static void commitValue(ObserverNotifier notifier, Object value)
	{
		// A committed value always turns the text black, whatever colour the field had before.
		notifier.textField.setForeground(Color.BLACK);
		notifier.setValue(value);
	}

	/**
	 * The asynchronous format parsed the text still shown.
	 */
	public static void applyValue(ObserverNotifier notifier, Object value)
	{
		commitValue(notifier, value);
	}

	public static void markInvalid(ObserverNotifier notifier)
	{
		notifier.textField.setForeground(INVALID);
		// Text that does not parse leaves null as the value, and the observers are told of it.
		notifier.setValue(null);
	}

	/**
	 * The asynchronous format could not parse the text still shown.
	 */
	public static void commitChange(ObserverNotifier notifier)
	{
		markInvalid(notifier);
	}

	private void setValue(Object newValue)
	{
		synchronized (this)
		{
			value = newValue;
		}
		// Observers are told outside the lock, after the new value is in place.
		fireUpdate();
	}
}
