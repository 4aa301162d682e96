/*
 * Makes a JComboBox edit through a ComboEditorField it creates itself; FieldEditor hands that
 * field to Swing as the editor and passes items, text, selection and action listeners through to
 * it.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;

/**
 * A combo box whose value, when it is editable, is typed into a ComboEditorField.
 */
public class EditableComboBox extends JComboBox
{
	private final ComboEditorField editorField = new ComboEditorField();

	public EditableComboBox()
	{
		setEditor(new FieldEditor());
	}

	public final ComboEditorField getEditorField()
	{
		return editorField;
	}

	private final class FieldEditor implements ComboBoxEditor
	{
		public Component getEditorComponent()
		{
			return editorField;
		}

		public void setItem(Object item)
		{
			String text = item == null ? "" : item.toString();
			// Writes the text only when it differs, so setting the same item again leaves the
			// field untouched; a null item shows as empty.
			if (!text.equals(editorField.getText()))
			{
				editorField.setText(text);
			}
		}

		public Object getItem()
		{
			// The edited value is the typed String, not a list item.
			return editorField.getText();
		}

		public void selectAll()
		{
			editorField.selectAll();
			editorField.requestFocus();
		}

		public void addActionListener(ActionListener listener)
		{
			editorField.addActionListener(listener);
		}

		public void removeActionListener(ActionListener listener)
		{
			editorField.removeActionListener(listener);
		}
	}
}
