/*
 * Polls alarm state bytes through a RadioSession and serves them to row queries by index. The
 * session runs only while the control is armed, which holds when there is no monitor model or the
 * monitor reports active; start, stop, onEvent, load and unload switch it on and off. Each poll
 * reply arrives in load(Object[]), which replaces the stored bytes when they change, refreshes the
 * display and finishes loading on the first non-empty reply.
 */
package unnamed;

public class AlarmControl extends BaseModel implements Startable, RowDataSource
{
    /**
     * Starts empty, so every query misses its index until the first reply arrives; it is replaced
     * as a whole and never edited in place.
     */
    private byte[] stateBytes = new byte[0];
    private final RadioSession controller;
    private Model monitor;
    private boolean armed;
    private boolean running;
    private boolean suspended;

    public AlarmControl(ConfigNode node, ConfigLink config, Model model, Context context)
    {
        super(context);
        this.monitor = model;
        this.controller = new RadioSession(this, this.agent, node, config);

        this.controller.alternateMode = true;
        this.initWidget();
        if (model != null)
        {
            this.attachModel(model);
        }
        else
        {
            // Without a monitor nothing can disarm the control, which matches the null test in
            // onReset and updateArmed.
            this.armed = true;
        }
        this.bindModel(model);
    }

    public final synchronized void query(Request request)
    {
        // An index past the stored bytes throws and leaves request.value untouched; the assertion
        // fails only for required rows.
        try
        {
            request.value = SnmpCodec.unsignedByte(this.stateBytes[request.getIndex()]);
        }
        catch (IndexOutOfBoundsException e)
        {
            assert !request.isRequired() : "Can not find alarm state, assuming it should be off.";
        }
    }

    public final void refreshAt(int when)
    {
        this.controller.setTimeout(this.refreshInterval);
    }

    public final void onIdle()
    {
    }

    public final void setHold(boolean fixedMode)
    {
        this.controller.fixedMode = fixedMode;
    }

    public final void start()
    {
        if (this.armed)
        {
            this.running = true;
            this.controller.startSession();
            this.suspended = false;
        }
        else
        {
            // An unarmed start reports itself refreshed at once and sets suspended, which only a
            // later armed start clears, so isEnabled stays false until then.
            this.suspended = true;
            this.markRefreshed();
            this.updateDisplay();
        }
    }

    public final void stop()
    {
        if (this.running)
        {
            this.running = false;
            this.controller.stopSession();
        }
    }

    public final void addRequest(Transaction transaction)
    {
        transaction.addEntry(new OctetStringValue(this.controller.getStatus(), CapabilityCode.ALARM_STATE, 0));
    }

    public final void load(Object[] state)
    {
        final byte[] newState;
        final OctetStringValue value = (OctetStringValue) state[0];
        newState = value.data;
        // The bytes are replaced only on a change, so unchanged replies skip the display update,
        // while markRefreshed still runs for every reply.
        if (this.differs(newState))
        {
            this.stateBytes = newState;
            this.updateDisplay();
        }
        this.markRefreshed();
        // An empty reply does not finish loading, so the control stays unloaded until real states
        // arrive.
        if (!this.isLoaded() && newState.length > 0)
        {
            this.loadFinished();
        }
    }

    /**
     * The states are polled while the control is in use; it is loaded once states arrive, or at
     * once when not armed.
     */
    public void load()
    {
        this.start();
        if (!this.running)
        {
            // This runs only when start did not open a session, which is the unarmed case, so the
            // control counts as loaded at once.
            super.load();
        }
    }

    public void unload()
    {
        this.stop();
        super.unload();
    }

    private boolean differs(byte[] newState)
    {
        // Example: the initial empty array against a 4-byte reply differs by length alone; equal
        // lengths fall through to a byte-by-byte check that stops at the first mismatch.
        if (newState.length != this.stateBytes.length)
        {
            return true;
        }
        boolean result = false;
        for (int i = 0; i < newState.length; i++)
        {
            if (newState[i] != this.stateBytes[i])
            {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Started once the state can be queried: armed, not suspended and loaded (see isEnabled).
     */
    public final boolean isStarted()
    {
        return isEnabled();
    }

    /**
     * Whether the polling session is running.
     */
    public final boolean isRunning()
    {
        return this.running;
    }

    public final boolean isEnabled()
    {
        return super.isEnabled() && !this.suspended && this.armed && this.isReady();
    }

    public final void onEvent(ChangeEvent4 event)
    {
        // Armed is recomputed first, so the session follows the monitor's current state and runs
        // only while the control is armed and showing.
        this.updateArmed();
        if (this.armed && this.showing)
        {
            if (!this.running)
            {
                this.running = true;
                this.controller.startSession();
            }
        }
        else if (this.running)
        {
            this.running = false;
            this.controller.stopSession();
        }
    }

    public final void onReset()
    {
        // This sets armed directly without updateDisplay, unlike updateArmed.
        this.armed = this.monitor == null || this.monitor.isActive();
        super.onReset();
    }

    private void updateArmed()
    {
        final boolean armed = this.monitor == null || this.monitor.isActive();
        if (armed != this.armed)
        {
            this.armed = armed;
            this.updateDisplay();
        }
    }

}
