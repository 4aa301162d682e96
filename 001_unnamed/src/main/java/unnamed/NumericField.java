package unnamed;

import java.awt.Color;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field for a decimal number. It takes only the characters of a number (digits, a
 * leading minus and one decimal point) and shows its text in red while the number is outside
 * the minimum and maximum or is not a whole multiple of the resolution (limits left null are not
 * checked). In cell editor mode it has no border of its own, to sit inside a table cell.
 */
public class NumericField extends JTextField
{
	public boolean cellEditorMode;
	private BigDecimal minimum;
	private BigDecimal maximum;
	private BigDecimal resolution;
	private final Color validColor;

	public NumericField()
	{
		// The filtering document must be in place first, because the listener below goes on
		// whatever document is current.
		setDocument(new NumberDocument());
		setHorizontalAlignment(RIGHT);
		// Taken once here, as the colour to return to whenever the text becomes valid again.
		validColor = getForeground();
		getDocument().addDocumentListener(new DocumentListener()
		{
			public final void insertUpdate(DocumentEvent e)
			{
				showValidity();
			}

			public final void removeUpdate(DocumentEvent e)
			{
				showValidity();
			}

			public final void changedUpdate(DocumentEvent e)
			{
				showValidity();
			}
		});
	}

	public final void setMinimum(BigDecimal minimum)
	{
		this.minimum = minimum;
		showValidity();
	}

	public final void setMaximum(BigDecimal maximum)
	{
		this.maximum = maximum;
		showValidity();
	}

	public final void setResolution(BigDecimal resolution)
	{
		this.resolution = resolution;
		showValidity();
	}

	public void addNotify()
	{
		super.addNotify();
		// The border is set only when the field is added to a parent, so the flag must be set
		// before that happens.
		if (cellEditorMode)
			setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
	}

	/**
	 * True when the text is a number within the limits and on the resolution.
	 */
	public final boolean isValueValid()
	{
		BigDecimal value;
		try
		{
			value = new BigDecimal(getText().trim());
		}
		catch (NumberFormatException e)
		{
			return false;
		}
		if (minimum != null && value.compareTo(minimum) < 0)
			return false;
		if (maximum != null && value.compareTo(maximum) > 0)
			return false;
		// A zero resolution is skipped, because remainder would divide by zero.
		if (resolution != null && resolution.signum() != 0)
		{
			// Steps count from the minimum when there is one. Example: with minimum 0.5 and
			// resolution 1, the field accepts 2.5 but rejects 2.
			BigDecimal base = minimum == null ? BigDecimal.ZERO : minimum;
			if (value.subtract(base).remainder(resolution).signum() != 0)
				return false;
		}
		return true;
	}

	private void showValidity()
	{
		// Empty text keeps the normal colour even though it is not a valid number.
		setForeground(getText().length() == 0 || isValueValid() ? validColor : Color.RED);
	}

	private static final class NumberDocument extends PlainDocument
	{
		public final void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
		{
			if (text == null)
				return;
			// The whole text after the insert is checked, so a paste is taken or refused as one
			// piece.
			String current = getText(0, getLength());
			String result = current.substring(0, offset) + text + current.substring(offset);
			if (isNumberText(result))
				super.insertString(offset, text, attributes);
		}

		private static boolean isNumberText(String text)
		{
			boolean point = false;
			for (int i = 0; i < text.length(); i++)
			{
				char c = text.charAt(i);
				// "-", "." and "-." pass here, because they are starts of a number; isValueValid
				// rejects them.
				if (c == '-' && i == 0)
					continue;
				if (c == '.' && !point)
				{
					point = true;
					continue;
				}
				if (!Character.isDigit(c))
					return false;
			}
			return true;
		}
	}
}
