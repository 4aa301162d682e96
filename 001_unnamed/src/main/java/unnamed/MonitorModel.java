package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * The performance statistics of a module's monitor page: the statistics table and its selection,
 * the time collected so far, and the start, stop and clear of all monitors.
 */
public interface MonitorModel
{
	boolean isReady();

	/**
	 * The rows and columns of the statistics; getSelectionModel tracks the selected rows of this
	 * same table.
	 */
	TableModel getTableModel();

	ListSelectionModel getSelectionModel();

	/**
	 * The monitoring time collected so far, in milliseconds.
	 */
	long getElapsedMillis();

	/**
	 * False once the collected data was reset since monitoring started.
	 */
	boolean isDataIntact();

	/**
	 * Whether start all, stop all and clear all can be used, in that order.
	 */
	boolean[] getButtonStates();

	void startAll();

	void stopAll();

	void clearAll();
}
