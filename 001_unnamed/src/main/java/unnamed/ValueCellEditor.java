package unnamed;

import java.text.Format;
import java.text.ParseException;
import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Edits a cell value as text through its format; text the format cannot parse keeps the value
 * the cell had.
 */
public final class ValueCellEditor extends DefaultCellEditor
{
	private final Format format;
	private final CustomSeparatorField field = new CustomSeparatorField();
	private Object lastValue;

	public ValueCellEditor(Format format)
	{
		super(new JTextField());
		this.format = format;
		setClickCountToStart(1);
		field.selectAllOnFocus = true;
		// Replaces the JTextField given to super; the delegate below reads and writes this field
		// instead.
		editorComponent = field;
		delegate = new EditorDelegate()
		{
			public void setValue(Object value)
			{
				// Kept so text that fails to parse gives back the value the cell had.
				lastValue = value;
				field.setText(ValueCellRenderer.format(ValueCellEditor.this.format, value));
			}

			public Object getCellEditorValue()
			{
				try
				{
					// Text after a parsable start is ignored, so "12x" with a number format gives
					// 12.
					return ValueCellEditor.this.format.parseObject(field.getText());
				}
				catch (ParseException e)
				{
					return lastValue;
				}
			}
		};
		// Enter in the field stops editing through the delegate.
		field.addActionListener(delegate);
	}
}
