package unnamed;

import javax.swing.ComboBoxModel;

/**
 * A port table model that also feeds the combo boxes of its selected row: the rates the row may
 * take (index model), whether a rate typed in is allowed, and the settings offered (item model).
 * Its columns configure the table as any column source's do.
 */
public interface ComboSource extends ColumnSource
{
	ComboBoxModel getIndexModel();

	/**
	 * Whether a rate typed in by the user, rather than picked from the index model, is accepted.
	 */
	boolean isIndexAllowed(Object rate);

	ComboBoxModel getItemModel();
}
