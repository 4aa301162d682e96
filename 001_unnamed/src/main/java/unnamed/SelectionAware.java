package unnamed;

import javax.swing.Icon;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * A table of rows with a selection, whose columns a table binds to, and which describes the
 * selected row: an icon and a text for where it starts and ends, and a tooltip. Each is null when
 * the selected row has none.
 */
public interface SelectionAware extends ColumnSource
{
	TableModel getTableModel();

	ListSelectionModel getSelectionModel();

	Icon getStartIcon();

	Icon getEndIcon();

	String getStartText();

	String getEndText();

	String getToolTip();
}
