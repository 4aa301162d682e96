package unnamed;

import java.io.IOException;

import javax.swing.JComponent;

/**
 * A report that can be saved to a file: attaching it starts collecting its data, which it reports
 * through change events until it is no longer busy (or has failed), and writing saves what it
 * collected. It shows itself in a list as its component.
 */
public interface ReportGenerator extends EventSource
{
	/**
	 * The component shown for this report in a list.
	 */
	JComponent getComponent();

	ExportFileFilter getFileFilter();

	/**
	 * Starts collecting; progress is told through change events.
	 */
	void attach();

	void detach();

	boolean isBusy();

	boolean isFailed();

	String getErrorMessage();

	/**
	 * Saves what was collected, even when collecting failed part way.
	 */
	void write(String path) throws IOException;
}
