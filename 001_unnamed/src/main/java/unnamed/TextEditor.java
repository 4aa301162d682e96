package unnamed;

/**
 * A value combo box whose value is the text typed in its field or the item selected; the
 * component that ComponentBindings binds text and numeric values to.
 */
public class TextEditor extends ValueComboBox
{
}
