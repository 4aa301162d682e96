/*
 * Lets the user pick one of several report generators and runs the chosen one, writing its output
 * to a path. setReportPath marks the run as in progress, subscribes to the current generator and
 * attaches it. Each change event then aborts on failure, waits while the generator is busy, or
 * finishes by unsubscribing and writing the report unless cancel was called. The selection cannot
 * change while a run is in progress.
 */
package unnamed;

import java.io.IOException;

import javax.swing.JComponent;

public final class ReportSelectorPanel extends BasePanel2 implements ReportSelector, EventHandler {
	private ReportGenerator[] reports;
	/**
	 * Set by cancel and cleared at the start of each run; while true, a finished or aborted run
	 * skips writing.
	 */
	private boolean cancelled;
	/**
	 * True only after fail or abort; a normal finish leaves it false.
	 */
	private boolean done;
	private String reportPath;

	public boolean inProgress;
	private int selected;
	private String message;

	public ReportSelectorPanel(Context context, ReportGenerator[] reports) {
		super(context);
		this.selected = 0;
		this.inProgress = false;
		this.done = false;
		this.cancelled = false;
		Preconditions.checkNotNull(reports);
		this.reports = reports;
		registerAll();
	}

	/**
	 * Returns one component per generator, in array order, so an index into the result matches
	 * getSelectedIndex.
	 */
	public final JComponent[] getComponents() {
		JComponent[] components = new JComponent[this.reports.length];
		for (int i = 0; i < components.length; i++) {
			components[i] = (this.reports[i]).getComponent();
		}
		return components;
	}

	public final String getMessage() {
		return this.message;
	}

	public final int getSelectedIndex() {
		return this.selected;
	}

	public final void setSelectedIndex(int index) {
		if (index < 0 || index >= this.reports.length) {
			throw new IllegalArgumentException("Invalid Selection");
		}
		// Reselecting the current index does nothing and does not throw, even during a run; only a
		// real change is blocked while in progress.
		if (index != this.selected) {
			checkNotInProgress();
			this.selected = index;
			refreshView();
		}
	}

	public final ExportFileFilter getState() {
		return currentReport().getFileFilter();
	}

	public final void setReportPath(String path) {
		checkNotInProgress();
		this.reportPath = path;
		startReport();
		(currentReport()).attach();
	}

	public final void cancel() {
		if (this.inProgress) {
			this.cancelled = true;
			(currentReport()).detach();
		}
	}

	public final synchronized boolean isInProgress() {
		return this.inProgress;
	}

	public final synchronized boolean isDone() {
		return this.done;
	}

	public final void onEvent(ChangeEvent4 event) {
		ReportGenerator report;
		// Failure is checked before busy, so a failed generator is aborted even if it still
		// reports busy.
		if ((report = currentReport()).isFailed()) {
			abort(report.getErrorMessage());
			return;
		}
		if (report.isBusy()) {
			return;
		}
		finishReport();
	}

	private void startReport() {
		this.cancelled = false;
		addReportListener();
		setStatus(true, false, null);
		refreshView();
	}

	private void finishReport() {
		removeReportListener();
		setStatus(false, false, null);
		if (!this.cancelled) {
			writeReport();
		}
		refreshView();
	}

	private void writeReport() {
		try {
			(currentReport()).write(this.reportPath);
			return;
		} catch (IOException exception) {
			IOException ioException = exception;
			exception.printStackTrace();
			fail(new StringBuffer().append("Error creating report: ").append(this.reportPath).toString());
			return;
		}
	}

	private void fail(String message) {
		setStatus(false, true, message);
	}

	/**
	 * The report is still written after a failure unless the run was cancelled. If that write
	 * throws, fail replaces the generator's message with the write error.
	 */
	private void abort(String message) {
		setStatus(false, true, message);
		if (!this.cancelled) {
			writeReport();
		}
		refreshView();
		removeReportListener();
	}

	private synchronized void setStatus(boolean inProgress, boolean done, String message) {
		this.inProgress = inProgress;
		this.done = done;
		this.message = message;
	}

	private void removeReportListener() {
		(currentReport()).removeListener(this);
	}

	private void addReportListener() {
		(currentReport()).addListener(this);
	}

	private ReportGenerator currentReport() {
		return this.reports[this.selected];
	}

	private void registerAll() {
		for (int i = 0; i < this.reports.length; i++) {
			addDependency(this.reports[i]);
		}
	}

	private void checkNotInProgress() {
		if (this.inProgress) {
			throw new IllegalStateException("Report is in progress");
		}
	}
}
