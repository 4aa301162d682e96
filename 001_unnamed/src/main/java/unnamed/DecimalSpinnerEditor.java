package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * The editable text field of a decimal spinner: it shows and parses BigDecimal values with the
 * spinner's DecimalFormat (a default one until the spinner has its own), and Enter commits the
 * typed value to the spinner.
 */
public class DecimalSpinnerEditor extends JSpinner.DefaultEditor
{
	public final NumberFormatter formatter;

	public DecimalSpinnerEditor(JSpinner spinner, final EditableSpinner owner, DecimalFormat format)
	{
		super(spinner);
		formatter = new NumberFormatter(decimalFormat(format));
		formatter.setValueClass(BigDecimal.class);
		JFormattedTextField field = getTextField();
		field.setEditable(true);
		field.setFormatterFactory(new DefaultFormatterFactory(formatter));
		field.setHorizontalAlignment(JFormattedTextField.RIGHT);
		field.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Enter asks the owner to commit what was typed.
				owner.commitValue();
			}
		});
		// Shows the spinner's current value at once with the new formatter.
		field.setValue(spinner.getValue());
	}

	public final void setFormat(DecimalFormat format)
	{
		formatter.setFormat(decimalFormat(format));
		// Setting the value again redisplays it in the new format.
		getTextField().setValue(getSpinner().getValue());
	}

	private static DecimalFormat decimalFormat(DecimalFormat format)
	{
		// A copy, so turning on BigDecimal parsing never changes the caller's format; null gives a
		// default DecimalFormat.
		DecimalFormat copy = format == null ? new DecimalFormat() : (DecimalFormat) format.clone();
		// Parsed values then come back as BigDecimal, the formatter's value class.
		copy.setParseBigDecimal(true);
		return copy;
	}
}
