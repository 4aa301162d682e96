package unnamed;

import javax.swing.table.TableModel;

/**
 * Table of history periods (one column per period, holding a Port, one row per measurement) of
 * which a window of columns is shown: the window starts at the start column and is the visible
 * column count wide. Listeners added with addRepaintListener are told of changes that need only
 * a repaint.
 */
public interface ReportModel extends TableModel
{
	/**
	 * Index of the first period column in the window.
	 */
	int getStartColumn();

	int getVisibleColumnCount();

	void addRepaintListener(RepaintListener listener);
}
