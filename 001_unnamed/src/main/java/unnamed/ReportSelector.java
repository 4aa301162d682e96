package unnamed;

import javax.swing.JComponent;

/**
 * A choice of reports, one of which is run at a time and saved to a path: the selection, the
 * file format of the selected report, and the state and message of the current run. The failure
 * message is the message of a run that is done; the selector is busy while a report runs.
 */
public interface ReportSelector
{
	JComponent[] getComponents();

	int getSelectedIndex();

	void setSelectedIndex(int index);

	/**
	 * The file format of the selected report.
	 */
	ExportFileFilter getState();

	void setReportPath(String path);

	void cancel();

	boolean isInProgress();

	boolean isDone();

	String getMessage();

	/**
	 * The message of the current run unless an implementation gives another one.
	 */
	default String getFailureMessage()
	{
		return getMessage();
	}

	/**
	 * Busy exactly while a report is in progress, unless overridden.
	 */
	default boolean isBusy()
	{
		return isInProgress();
	}
}
