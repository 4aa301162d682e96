package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Editor of a name column that edits in the column's own text field (with its length limit);
 * Enter ends the edit.
 */
public final class NameCellEditor extends DefaultCellEditor
{
	private final CustomSeparatorField field;

	public NameCellEditor(CustomSeparatorField textField)
	{
		// This JTextField only satisfies the superclass; editorComponent and delegate are replaced
		// with the given field just below.
		super(new JTextField());
		this.field = textField;
		// A single click starts an edit.
		setClickCountToStart(1);
		editorComponent = field;
		delegate = new EditorDelegate()
		{
			public void setValue(Object value)
			{
				field.setText(value == null ? "" : value.toString());
			}

			public Object getCellEditorValue()
			{
				return field.getText();
			}
		};
		// Enter fires an action in the field, and the delegate turns that action into stopping the
		// edit.
		field.addActionListener(delegate);
	}
}
