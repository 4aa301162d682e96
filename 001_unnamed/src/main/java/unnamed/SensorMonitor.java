/*
 * Tracks one named sensor's reading, divides it by an integer scale and notifies listeners when
 * the result changes. start maps the sensor name to a numeric type and tries to subscribe on the
 * current TerminalConnection. If there is no session, or the send throws, restart starts a
 * one-second Swing timer that fires a PollAction instead. stop halts the timer, cancels the
 * subscription and stops the helper's session. The static accessors let the listener and the poll
 * action reach private state and trigger restarts.
 */
package unnamed;

import java.text.DecimalFormat;

import javax.swing.Timer;

public class SensorMonitor extends Widget
    implements SensorSource, Observer, Pollable {

    /**
     * Set by a successful sendRequest; unsubscribe sends anything only when this and service are
     * both non-null.
     */
    private Frame2 subscription = null;
    private TerminalConnection service = null;
    private Transaction request = new Transaction();
    private final SensorListener.Subscription listener = new SensorListener.Subscription(this);
    /**
     * Starts at 0, so a first reading of exactly 0 raises no change notification.
     */
    private double lastValue = 0;
    private final DecimalFormat valueFormat = new DecimalFormat();
    private final DecimalFormat percentFormat = new DecimalFormat();
    private int sensorType = 0;
    /**
     * Divisor applied to raw readings; updateFormats asserts it is positive.
     */
    private int scale = 1;
    private StateDriver helper = null;
    private Timer pollTimer = null;
    /**
     * Set by start and cleared by stop; restartIfRunning resubscribes only while it is true.
     */
    private boolean running = false;

    private Config context = null;

    public SensorMonitor(Context3 manager, Config context, Owner owner) {
        super(owner);

        if (manager == null) {
            throw new NullPointerException();
        }

        this.context = context;

        // Create number formats
        updateFormats();

        // Create poller
        this.helper = new StateDriver(this, appContext, manager, this.context);

        // Create timer
        this.pollTimer = new Timer(1000, new PollAction(this));
    }

    public final DecimalFormat getValueFormat() {
        return valueFormat;
    }

    public final double getLastValue() {
        return lastValue;
    }

    public final void refresh(int timeout) {
        helper.setTimeout(timeout);
    }

    public final void onStop() {}

    public final void setSuspended(boolean suspended) {
        helper.fixedMode = suspended;
    }

    /**
     * Returns false for an unknown name and leaves sensorType at its previous value. Some names
     * share a code, such as NccTemperature and Rsl, which both map to 1.
     */
    private boolean selectSensorType() {
        boolean result = true;

        String name = this.sensorName;

        // Names are compared by content, so an equal string built at run time matches the
        // literal.
        if      ("Rsl".equals(name))               sensorType = 1;
        else if ("PaTemp".equals(name))            sensorType = 2;
        else if ("IfTemp".equals(name))            sensorType = 3;
        else if ("ForwardPower".equals(name))      sensorType = 4;
        else if ("-48VSupply".equals(name))        sensorType = 5;
        else if ("AtpcTxPower".equals(name))       sensorType = 6;
        else if ("RxTemp".equals(name))            sensorType = 7;
        else if ("If1Agc".equals(name))            sensorType = 8;
        else if ("If2Agc".equals(name))            sensorType = 9;
        else if ("CableAgc".equals(name))          sensorType = 10;
        else if ("RxGain".equals(name))            sensorType = 11;
        else if ("Snr".equals(name))               sensorType = 12;
        else if ("AtpcFadeMargin".equals(name))    sensorType = 13;

        else if ("NccTemperature".equals(name))    sensorType = 1;
        else if ("Ncc-48VSupply".equals(name))     sensorType = 4;
        else if ("MasterEnergy".equals(name))      sensorType = 0x1B; // 27
        else if ("SlaveEnergy".equals(name))       sensorType = 0x1C; // 28
        else if ("CrossPoleDiscrimination".equals(name))  sensorType = 0x1D; // 29

        else {
            result = false;
            assert false : new StringBuffer().append(": cannot handle sensor - " + name).toString();
        }

        return result;
    }

    public final void start() {

        // Set before the name check, so it stays true even when the name is unknown and nothing is
        // subscribed.
        running = true;
        if (selectSensorType()) {
            subscribe();
        } else {
            assert false :
                    new StringBuffer()
                    .append("Failed to start sensor. The type '")
                    .append(this.sensorName)
                    .append("' is not known.").toString();
        }
    }

    private void subscribe() {
        this.service = ConnectionManager.getInstance().getCurrentSession();
        if (this.service != null) {
            final TerminalConnection s = this.service;

            // Removing before adding keeps this object registered only once when subscribe runs
            // again.
            s.removeCallback(this);
            s.addCallback(this);
            this.request = new Transaction(new IntegerDataObject(helper.getMode(), Commands.SUBSCRIBE, sensorType));
            try {
	            this.subscription = s.sendRequest(listener, null, request, Span.single(RequestType.DEFAULT));
            }
            catch (Exception caught) {
            	// Any exception from the send falls back to timer polling.
            	restart();	
            }
        } else {
            // Start normal poller
            restart();
        }
    }

    private void releaseSubscription() {
        if (this.service != null) {
            // Drops the callback but keeps service and subscription, then starts the helper's
            // session.
            service.removeCallback(this);
        }

        helper.startSession();
    }

    public final void stop() {
        // Cleared first, so a later restartIfRunning stops the timer without subscribing again.
        this.running = false;
        this.pollTimer.stop();
        unsubscribe();

        helper.stopSession();
    }

    private void unsubscribe() {
    	try
    	{
        // Exceptions are swallowed, so stop and restart always go on after this call.
        if (this.subscription != null && this.service != null) {
            this.service.removeCallback(this);
            this.service.sendMessage(subscription);
        }    		
    	}
    	catch (Exception ignore)
    	{
    		return;
    	}
    }

    private void updateFormats() {
        assert this.scale > 0;
        // The number of decimals equals the digit count of scale minus one. For example, 1 gives
        // "#0", 10 gives "#0.0" and 1000 gives "#0.000", which matches dividing by a power of ten.
        String str_scale = new StringBuffer().append("").append(scale).toString();

        String format = null;
        if (str_scale.length() > 1) {
            format = "#0.0";
            for (int i = 2; i < str_scale.length(); i++) {
                format = format + "0";
            }
        }
        else {
            format = "#0";
        }

        this.valueFormat.applyPattern(format);
        this.percentFormat.applyPattern("#0.00");
        // With a multiplier of 100, 0.1234 is formatted as "12.34".
        this.percentFormat.setMultiplier(100);
    }

    private synchronized void restart() {
        // Cancels the subscription and switches to polling. It is synchronized with
        // restartIfRunning and onStatusChange, so the two modes are not switched at the same time.
        unsubscribe();
        pollTimer.start();
    }

    private synchronized void restartIfRunning() {
        // Stops polling and tries to subscribe again, which starts the timer once more if there is
        // still no session.
        pollTimer.stop();
        if (running) {
            subscribe();
        }
    }

    public final synchronized void onStatusChange(ConnectionEvent args) {
        restart();
    }

    public final void addParams(Transaction req) {
        req.addEntry(new IntegerDataObject(helper.getMode(), Commands.REPORT, sensorType));
    }

    public final void onData(Object[] values) {

        IntegerDataObject rec = (IntegerDataObject) values[0];

        // A scale of 0 always gives positive infinity. Otherwise, for example, a raw value of 235
        // with scale 10 gives 23.5.
        double value = scale > 0 || scale < 0 ? (double)rec.value / scale : Double.POSITIVE_INFINITY;

        // Runs on every data arrival, whether or not the value changed.
        defineEvents();

        // A reading equal to the last one raises no notification.
        if (lastValue < value || lastValue > value) {
          lastValue = value;
          notifyValueChanged();
        }
    }

    // Accessors used by the listener and the poll timer action.

    public static void resumeIfRunning(SensorMonitor monitor) {
        monitor.restartIfRunning();
    }

    public static Frame2 subscriptionOf(SensorMonitor monitor) {
        return monitor.subscription;
    }

    public static Config contextOf(SensorMonitor monitor) {
        return monitor.context;
    }

    public static AppContext appContextOf(SensorMonitor monitor) {
        return monitor.appContext;
    }

    /**
     * Does not update the formats; refreshFormats must be called afterwards so the decimals match
     * the new scale.
     */
    public static int setScale(SensorMonitor monitor, int scale) {
        monitor.scale = scale;
        return scale;
    }

    public static void refreshFormats(SensorMonitor monitor) {
        monitor.updateFormats();
    }

    public static void releaseSession(SensorMonitor monitor) {
        monitor.releaseSubscription();
    }

    /**
     * Runs restart at once on the caller's thread.
     */
    public static void scheduleRestart(SensorMonitor monitor) {
        monitor.restart();
    }
}
