package unnamed;

import javax.swing.JComponent;

/**
 * Lets a ValueComboBox act as a ValueTarget: the editor field is the component, and listeners are
 * passed on to the combo box.
 */
public final class ComboBoxAdapter implements ValueTarget {
	
	private final ValueComboBox comboBox;

	public ComboBoxAdapter(final ValueComboBox comboBox) {
		this.comboBox = comboBox;
	}
	
    /**
     * The selection changes only when the selected item's text differs from object. A non-String
     * object never equals that text, so it is always set.
     */
    public final void setValue(Object object) {
        if (!comboBox.getSelectedItem().toString().equals(object))
            comboBox.setSelectedItem(object);
    }
    
    /**
     * An editable box reports the typed text, which need not be one of the items.
     */
    public final Object getValue() {
    	if (comboBox.isEditable()) {
            return comboBox.getEditorField().getText();
        }
        else
            return comboBox.getSelectedItem();
    }
	
    public final JComponent getComponent() {
		return comboBox.getEditorField();
	}

	public final void addListener(final ChangeListener5 list) {
		comboBox.addValueListener(list);
	}
	public final void removeListener(final ChangeListener5 list) {
		comboBox.removeValueListener(list);
	}

}
