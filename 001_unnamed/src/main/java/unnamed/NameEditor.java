package unnamed;

/**
 * Describes a table column of names: its cells are edited in a text field that takes at most the
 * given number of characters and selects its text when it gains the focus.
 */
public class NameEditor implements Cell
{
	public final CustomSeparatorField textField = new CustomSeparatorField();

	public NameEditor(int maxLength)
	{
		// textField is public so that an editor can edit in this very field, with this limit.
		textField.setMaxLength(maxLength);
		textField.selectAllOnFocus = true;
	}
}
