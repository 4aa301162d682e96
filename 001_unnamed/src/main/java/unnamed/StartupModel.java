/*
 * Holds the state of a startup screen: the chosen host, a host selector, a status text, a progress
 * value, and loading and changed flags. Methods that change state fire the listener list
 * afterwards, though setHost and syncHost fire only when the host reference changes. reset, which
 * the constructor also runs, restores everything except the changed flag.
 */
package unnamed;

public class StartupModel implements ObservableModel
{
    private final ListenerList listeners;
    public String selectedHost;
    public final HostSelector hostBox;
    public String status;
    public int progress;
    public boolean loading;
    public boolean changed;

    public StartupModel()
    {
        // This is built before reset runs in the constructor, because reset fires the listeners.
        this.listeners = new ListenerList(this, "StartupModel");
        this.selectedHost = null;
        this.hostBox = new HostSelector("192.168.255.225");
        this.reset();
    }

    public final void setHost(final String host)
    {
        Preconditions.check((Object) host);
        assert !this.hasHost();
        // This compares references, so an equal string held in a different object still counts as
        // a change and fires the listeners.
        if (this.selectedHost != host)
        {
            this.changed = true;
            this.selectedHost = host;
            this.notifyListeners();
        }
    }

    public final boolean hasHost()
    {
        return this.selectedHost != null;
    }

    public final void syncHost()
    {
        assert !this.hasHost();
        assert this.hostBox.getSelectedItem() instanceof String;
        // The selector's current item becomes the host and is then committed in the selector.
        final String addr = (String) this.hostBox.getSelectedItem();
        if (this.selectedHost != addr)
        {
            this.selectedHost = addr;
            this.hostBox.commitSelection();
            this.notifyListeners();
        }
    }

    public final void startLoading()
    {
        this.loading = true;
        this.notifyListeners();
    }

    public final void reset()
    {
        this.selectedHost = null;
        this.status = "...";
        this.progress = 0;
        this.hostBox.reload();
        this.loading = false;
        this.notifyListeners();
    }

    public final void onProgress(final ProgressUpdate update)
    {
        assert this.hasHost();
        new StringBuffer().append(".progressUpdate() ").append(update.toString()).toString();
        switch (update.kind)
        {
            // Kind 1 takes the given percent, kind 2 sets 100 and any other kind leaves progress
            // as it is; the message replaces the status in every case.
            case 1:
            {
                this.progress = update.percent;
                break;
            }
            case 2:
            {
                this.progress = 100;
                break;
            }
        }
        this.status = update.message;
        if (this.status == null)
        {
            // A null message becomes a single space, so status is never left null.
            this.status = " ";
        }
        this.notifyListeners();
    }

    public final void addListener(final EventHandler handler)
    {
        this.listeners.add(handler);
    }

    public final void removeListener(final EventHandler handler)
    {
        this.listeners.remove(handler);
    }

    private void notifyListeners()
    {
        this.listeners.fire();
    }

    public static boolean isDefaultHost(final String host)
    {
        return "192.168.255.225".equals(host);
    }

}
