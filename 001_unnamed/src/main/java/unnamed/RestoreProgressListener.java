package unnamed;

import java.awt.EventQueue;
import java.io.IOException;

/**
 * A progress listener for restore backup state to the delivery.
 */
public final class RestoreProgressListener implements ProgressListener {

    private final Callback callback;
    private final BackupPanel owner;

    /**
     * Creates a progress listener for the specified backup panel.
     *
     * @param backupPanel the backup panel.
     * @param callback    the callback closed when the restore ends.
     */
    public RestoreProgressListener(final BackupPanel backupPanel,
                                   Callback callback) {
        this.owner = backupPanel;

        this.callback = callback;
    }

    /**
     * invokeAndWait blocks the reporting thread until the panel update has run on the event
     * thread, so this must not be called from that thread. At 100 or above, the restore is
     * completed and resources are closed. Exceptions are printed, not rethrown.
     */
    public final void onProgress(final int progressMeterValue) {
        //The Event Dispatch Thread is the thread that executes code to handle GUI events.
        try {
            EventQueue.invokeAndWait(new Runnable() {
                public final void run() {
                    BackupPanel.setProgress(owner,progressMeterValue);
                    if (progressMeterValue >= 100) {
                        BackupPanel.completeRestore(owner);
                        closeResources();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    public final void onError(final String message) {
        //The Event Dispatch Thread is the thread that executes code to handle GUI events.
        try {
            EventQueue.invokeAndWait(new Runnable() {
                public final void run() {
                    BackupPanel.showMessage(owner,message);
                    closeResources();
                }
            });
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * The callback is closed only if closing the connection does not throw an IOException. The
     * connection reference is cleared either way.
     */
    private void closeResources() {
        System.out.println("Closing Restore Socket and File");
        try {
            if (BackupPanel.getConnection(owner) != null)
                BackupPanel.getConnection(owner).close();
            if (callback != null)
                callback.close();
        } catch (IOException e) {
            e.printStackTrace(System.out);
        }
        BackupPanel.setConnection(owner,(Resource)null);
    }
}
