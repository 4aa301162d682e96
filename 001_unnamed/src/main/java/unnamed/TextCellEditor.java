/*
 * Table cell editor that edits values as text in a VlanIdField, starting on a single click.
 */
package unnamed;

import javax.swing.DefaultCellEditor;

public final class TextCellEditor extends DefaultCellEditor {

    private VlanIdField textField;

    public TextCellEditor() {
        // The superclass needs a component here, but editorComponent and delegate are replaced
        // just below, so the VlanIdField is the one used.
        super(new CustomSeparatorField());
        textField = null;
        setClickCountToStart(1);
        textField = new VlanIdField();
        editorComponent = textField;
        delegate = new EditorDelegate() {
            public final void setValue(Object val) {
                // A null value leaves the field's previous text in place.
                if (val != null)
                    getTextField(TextCellEditor.this).setText(val
                                                              .toString());
            }

            public final Object getCellEditorValue() {
                return getTextField(TextCellEditor.this).getText();
            }
        };
        // Action events from the field go to the delegate, whose inherited handling stops editing.
        textField.addActionListener(delegate);
    }

    public static VlanIdField getTextField(TextCellEditor textcelleditor) {
        return textcelleditor.textField;
    }
}
