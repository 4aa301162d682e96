/*
 * Table cell editor that swaps the text field handed to DefaultCellEditor for an IPv4AddressField.
 * An edit starts on a single click, and IPv4Address values move between the cell and that field.
 */
package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public final class FillCellEditor extends DefaultCellEditor
{
	private final IPv4AddressField editor = new IPv4AddressField();

	public FillCellEditor()
	{
		super( new JTextField() );

		this.setClickCountToStart( 1 );
		editorComponent = editor;

		delegate = new EditorDelegate()
		{
			/*
			 * (non-Javadoc)
			 * @see
			 * javax.swing.DefaultCellEditor.EditorDelegate#setValue(java.lang
			 * .Object)
			 */
			public final void setValue( Object value )
			{
				// Values of any other type, null included, leave the field showing its previous
				// address.
				if ( value instanceof IPv4Address )
				{
					editor.setAddress( ( IPv4Address ) value );
				}
			}

			/*
			 * (non-Javadoc)
			 * @see
			 * javax.swing.DefaultCellEditor.EditorDelegate#getCellEditorValue()
			 */
			public final Object getCellEditorValue()
			{
				// Bring the field's value up to date before returning it.
				editor.commit();
				return editor.address;
			}
		};
	}

}
