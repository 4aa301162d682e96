/*
 * Lets the user pick a file in a save dialog and hands its path to the backup model, which does
 * the work; onModelChanged then mirrors the model's running state in the buttons, progress bar and
 * status line. bind must run before start or cancel, since both use the model it fetches. A
 * restore drives the same widgets: beginRestore stores its connection, which keeps isBusy true
 * until setConnection clears it, and the static helpers let code holding only the panel move the
 * bar and end the restore.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The backup page (FileBackup): saves the terminal's configuration, as the backup view model
 * gathers it, to a file the user picks, with a Cancel while it runs. Its layout, progress bar and
 * status line also carry a restore (see RestorePanel), whose progress listener reports through
 * setProgress, completeRestore and showMessage, and which keeps the open connection the backup is
 * restored over until the restore ends.
 */
public class BackupPanel extends BasePanel
{
	/**
	 * The same key is declared in getRequiredKeys and looked up in bind, so the context is asked
	 * for exactly the model this panel casts.
	 */
	private static final ConfigKey BACKUP_KEY = new ConfigKey(ComponentType.backupViewModel, ConfigName.VIEW);

	/** The page's content: this panel with its padding. */
	public final JPanel panel = new JPanel(new BorderLayout());

	protected final JButton startButton;
	protected final JButton cancelButton = new JButton("Cancel");
	protected final JProgressBar progressBar = new JProgressBar(0, 100);
	protected final JLabel statusLabel = new JLabel(" ");

	private ReportSelectorPanel backup;
	private String backupPath;
	private Resource connection;

	/**
	 * One listener serves both buttons and tells them apart by event source; keeping the single
	 * instance lets removeListeners detach exactly what addListeners attached.
	 */
	private final ActionListener buttonListener = new ActionListener()
	{
		public final void actionPerformed(ActionEvent event)
		{
			if (event.getSource() == startButton)
				start();
			else if (event.getSource() == cancelButton)
				cancel();
		}
	};

	public BackupPanel()
	{
		this("Saves the configuration of the terminal to a file on this computer. "
				+ "The file can be used later to restore the configuration.", "Back Up...", 'B');
	}

	protected BackupPanel(String description, String startText, char mnemonic)
	{
		super(new GridBagLayoutLowMem());
		startButton = new JButton(startText);
		startButton.setMnemonic(mnemonic);
		startButton.setName("startButton");
		cancelButton.setMnemonic('C');
		cancelButton.setName("cancelButton");
		// Cancel stays disabled until onModelChanged sees a backup running.
		cancelButton.setEnabled(false);
		progressBar.setVisible(false);
		statusLabel.setName("statusLabel");
		add(new JLabel("<html>" + description + "</html>", Icons.INFO.getIcon(), JLabel.LEFT),
				new GridConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 0), 0, 0));
		add(startButton, new GridConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 6), 0, 0));
		add(cancelButton, new GridConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 12), 0, 0));
		add(progressBar, new GridConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 0), 0, 0));
		add(statusLabel, new GridConstraints(0, 2, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(new FillerPanel(), new GridConstraints(0, 3, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		UiTheme.setPadding(panel);
		panel.add(this, BorderLayout.CENTER);
	}

	public ConfigKey[] getRequiredKeys()
	{
		return new ConfigKey[] { BACKUP_KEY };
	}

	public void bind(ContextSource context)
	{
		// The cast fails at once if the context holds another kind of model under this key.
		backup = (ReportSelectorPanel) context.get(BACKUP_KEY);
		Preconditions.checkNotNull(backup);
		bindContext(context);
	}

	/**
	 * Shows the backup under way, or how the last one ended.
	 */
	public void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		// The panel may be told of other models' changes; only the backup model's are shown here.
		if (source != backup)
			return;
		boolean running = backup.isInProgress();
		progressBar.setIndeterminate(running);
		progressBar.setVisible(running);
		// editable comes from the base panel, so a read-only page never offers Back Up, even when
		// idle.
		startButton.setEnabled(editable && !running);
		cancelButton.setEnabled(running);
		// Order sets priority: a running backup, then a model message as a warning, then success
		// only if the chosen file now exists; when none applies the label keeps its previous text.
		if (running)
			showStatus("Backing up the configuration...", false);
		else if (backup.getMessage() != null)
			showStatus(backup.getMessage(), true);
		else if (backupPath != null && new File(backupPath).exists())
			showStatus("The configuration was saved to " + backupPath + ".", false);
	}

	public void addListeners()
	{
		startButton.addActionListener(buttonListener);
		cancelButton.addActionListener(buttonListener);
	}

	public void removeListeners()
	{
		startButton.removeActionListener(buttonListener);
		cancelButton.removeActionListener(buttonListener);
	}

	public void setPanelEnabled(boolean enabled)
	{
		super.setPanelEnabled(enabled);
		// isBusy also counts a restore, so re-enabling the page does not offer Start while one
		// runs.
		startButton.setEnabled(enabled && !isBusy());
	}

	/**
	 * True while a backup or restore runs.
	 */
	protected boolean isBusy()
	{
		return connection != null || (backup != null && backup.isInProgress());
	}

	/**
	 * Asks for the file and starts the backup to it.
	 */
	protected void start()
	{
		ExportFileFilter filter = backup.getState();
		JFileChooser chooser = FileUtil.createFileChooser(filter);
		chooser.setDialogTitle("Back Up Configuration");
		// Closing the dialog without approving leaves the path and the model untouched.
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		File file = FileUtil.withExtension(chooser.getSelectedFile(), filter.extension);
		FileUtil.rememberDirectory(file);
		// The path is kept so onModelChanged can name the file once the backup ends.
		backupPath = file.getPath();
		backup.setReportPath(backupPath);
	}

	protected void cancel()
	{
		backup.cancel();
		// This text shows at once; a later model change carrying a message replaces it.
		showStatus("The backup was cancelled.", true);
	}

	protected final void showStatus(String text, boolean warning)
	{
		statusLabel.setIcon(warning ? Icons.warningIcon.getIcon(this) : null);
		statusLabel.setText("<html>" + text + "</html>");
	}

	/**
	 * A restore begins over the given connection.
	 */
	protected final void beginRestore(Resource restoreConnection)
	{
		connection = restoreConnection;
		// A restore reports real percentages through setProgress, so the bar is made determinate
		// and starts at 0.
		progressBar.setIndeterminate(false);
		progressBar.setValue(0);
		progressBar.setVisible(true);
		startButton.setEnabled(false);
		showStatus("Restoring the configuration...", false);
	}

	/**
	 * Runs when a restore has ended, however it ended.
	 */
	protected void restoreEnded()
	{
		progressBar.setVisible(false);
		startButton.setEnabled(editable);
	}

	public static void setProgress(BackupPanel owner, int percent)
	{
		// Out-of-range values are clamped: 130 shows as 100 and -5 as 0.
		owner.progressBar.setValue(Math.min(100, Math.max(0, percent)));
	}

	public static void completeRestore(BackupPanel owner)
	{
		owner.showStatus("The configuration was restored.", false);
		owner.restoreEnded();
	}

	public static void showMessage(BackupPanel owner, String message)
	{
		owner.showStatus(message, true);
		owner.restoreEnded();
	}

	public static Resource getConnection(BackupPanel owner)
	{
		return owner.connection;
	}

	/**
	 * Passing null here is how the stored restore connection is cleared, which ends isBusy.
	 */
	public static void setConnection(BackupPanel owner, Resource connection)
	{
		owner.connection = connection;
	}
}
