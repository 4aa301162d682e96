package unnamed;

/**
 * Panel for managing tributary performance monitoring.
 */
public class TributaryMonitorPanel extends BasePanel2 implements PerformanceCounters, PriorityModel {

    // source components
    private final ConnectionMode source;            // source of connection changes

    // monitor components
    private final ConfigTable monitor;              // structure of monitored parameters
    private final ManagedEnumerationGroup monitorGroup;       // monitored parameters
    private final ObservableLong elapsedTime; // elapsed time since tracking started - in seconds
    private final ObservableLong crcErrors;   // crc errors since tracking started
    private final ObservableLong alignmentErrors;             // alignment errors since tracking started

    // performance monitor settings and data components
    private DateTimeProperty startTimeMonitor;      // start time of performance monitoring


	/**
	 * Constructor for the TributaryMonitorPanel object
	 *
	 * @param context the context
	 * @param layout  parameter construction data
	 * @param links   parameter links
	 * @param source  the source of changes in connections this panel represents
	 */
	public TributaryMonitorPanel(Context context, ConfigNode layout, ConfigLink links, final ConnectionMode source) {
		super(context);
        // The elapsed time is held in seconds and reset to 0 on each tributary switch.
        this.elapsedTime = new ObservableLong("Elapsed Time");
        this.crcErrors = new ObservableLong("CRC Errored Frames");
        this.alignmentErrors = new ObservableLong("Frame Alignment Errored Seconds");

		// connection handler
		this.source = source;

		// create managed config object
		this.monitorGroup = new ManagedEnumerationGroup(new ChangeListener3() {
			// notify listeners when the configuration changes
			@Override
            public void onChange(ChangeEvent2 evt) {
				notifyChanged();
			}
		});

		// create custom configuration component
		this.monitor = new ConfigTable(context, layout, links);
		this.monitor.setUpdateInterval(1000);
		
		// setup the monitored parameters, initialize elapsed time
		createMonitors(0);

		// listen to source and map it for connection listeners
		addSource(this.monitor);
		// The source is both registered and listened to, so its changes reach onEvent and refresh
		// the elapsed time.
		addSource(source);
		listenTo(source);

		// set formatter
		this.elapsedTime.format = TimeFormats.durationFormat();
	}


	/**
	 * The monitor of a card's tributaries run by the given settings: the tributary monitored
	 * (the count) and its direction (the priority) are theirs, and the counters follow it.
	 */
	public TributaryMonitorPanel(Context context, ConfigNode layout, ConfigLink links, ConnectionMode source, TributaryMonitorSettings settings) {
		this(context, layout, links, source);
		this.settings = settings;
		addSource(settings);
		settings.addHandler(new EventHandler() {
			public void onEvent(ChangeEvent4 evt) {
				follow();
				notifyChanged();
			}
		});
	}

	private TributaryMonitorSettings settings;
	private TrackerGroup timer;
	private int monitored;

	/**
	 * The counters are polled while the monitor is in use.
	 */
	public final void start() {
		this.monitor.startDriver();
	}

	public final void stop() {
		this.monitor.stopDriver();
	}

	private void follow() {
		int index = getCount();
		if (index >= 0 && index != this.monitored && ((ConfigTableBase) this.monitor).running) {
			this.monitored = index;
			setEnabled(index);
		}
	}

	private TributaryMonitorOptions monitoredOptions() {
		return this.monitored < this.settings.getCount() ? this.settings.getOptions(this.monitored) : null;
	}

	public final TributaryDirection getPriority() {
		TributaryMonitorOptions options = monitoredOptions();
		return options == null ? null : options.getDirection();
	}

	public final void setPriority(TributaryDirection direction) {
		TributaryMonitorOptions options = monitoredOptions();
		if (options != null && options.getDirection() != direction) {
			options.setDirection(direction);
		}
	}

	/**
	 * The index of the tributary monitored; -1 while none is.
	 */
	public final int getCount() {
		for (int i = 0; i < this.settings.getCount(); i++) {
			if (this.settings.getOptions(i).isEnabled()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Monitors the tributary alone, in the direction monitored so far.
	 */
	public final void setCount(int index) {
		TributaryDirection direction = getPriority();
		for (int i = 0; i < this.settings.getCount(); i++) {
			TributaryMonitorOptions options = this.settings.getOptions(i);
			if (options.isEnabled() != (i == index)) {
				options.setEnabled(i == index);
			}
		}
		if (direction != null && index >= 0 && index < this.settings.getCount()) {
			this.settings.getOptions(index).setDirection(direction);
		}
	}

	public final void reset() {
		setCount(-1);
	}

	public final boolean isEnabled() {
		return getCount() >= 0;
	}

	public final synchronized TrackerGroup getTimer() {
		if (this.timer == null) {
			this.timer = new TrackerGroup(new FormattedValue[] { this.elapsedTime, this.crcErrors, this.alignmentErrors });
		}
		return this.timer;
	}

	/**
	 * A change of the monitoring waits to be sent.
	 */
	public final boolean isRunning() {
		return this.settings.isEnabled();
	}

	public final boolean isValid() {
		return isAvailable();
	}


    // -----------------------------------------------------------------------
    // Events

    /**
     * Handles events from known sources
     */
    public final void onEvent(ChangeEvent4 evt) {
		// update metric information
		if (this.startTimeMonitor != null) {
			// This is skipped until createMonitors has set the start time property.
			this.updateElapsedTime();
		}
	}


    // -----------------------------------------------------------------------
    // Internal

    /**
     * Creates the monitored parameters for the given tributary
     */
	private void createMonitors(int tributaryIndex) {
		// Addresses are one-based. Tributary index 2 maps to address 3.
		Address address = new Address(1 + tributaryIndex);

		// unbind all previous properties
		this.monitorGroup.removeAll();


		// get performance monitoring time settings
		this.startTimeMonitor = new DateTimeProperty(
			"Tributary Performance Monitor Start Time",
			CapabilityCode.TRIB_PM_START_TIME, address
		);

		// performance monitoring counters
		final RangedLongValue crcMonitor = new RangedLongValue(
			"Tributary Performance Monitor CRC Errored Frames",
			CapabilityCode.TRIB_PM_CRC_ERRORS, address
		);
		crcMonitor.addListener(new ChangeListener3() {
			// update monitor status
			@Override
            public void onChange(ChangeEvent2 evt) {
				// A counter change also refreshes the elapsed time, so the shown count and its
				// duration are updated together.
				crcErrors.setNumericValue(crcMonitor.getNumericValue());
				
				updateElapsedTime();
			}
		});

		final RangedLongValue alignmentMonitor = new RangedLongValue(
			"Tributary Performance Monitor Frame Alignment Errors",
			CapabilityCode.TRIB_PM_FRAME_ALIGNMENT_ERRORS, address
		);

		alignmentMonitor.addListener(new ChangeListener3() {
			// update monitor status
			@Override
            public void onChange(ChangeEvent2 evt) {
				alignmentErrors.setNumericValue(alignmentMonitor.getNumericValue());
				
				updateElapsedTime();
			}
		});

		// add listener descriptors to the managed config object
		this.monitorGroup.add(this.startTimeMonitor);
		this.monitorGroup.add(crcMonitor);
		this.monitorGroup.add(alignmentMonitor);

		// reset counter/elapsedTime properties
		this.elapsedTime.setNumericValue(0);
		this.crcErrors.setNumericValue(0);
		this.alignmentErrors.setNumericValue(0);

		// populate the custom configuration component
		this.monitor.setRowSource(this.monitorGroup);
	}

	private void updateElapsedTime() {
		// calculate elapsed time since tracking started
		if (this.startTimeMonitor == null) {
			return;
		}

		long startTime = this.startTimeMonitor.getCurrentValue().date.getTime();
		long duration;
		// A start time of 0 is treated as not started and reports a duration of 0.
		if ((startTime == 0)) {
			duration = 0;
		}
		else {
			// convert elapsed time to seconds
			duration = (this.source.getCurrentTime().date.getTime() - startTime) / 1000;
		}
		this.elapsedTime.setNumericValue(duration);
	}

	/**
	 * Method to switch monitoring to a given tributary
	 * @param tributaryIndex zero-based index of the tributary to monitor
	 */
	public final void setEnabled(int tributaryIndex) {
		// If the driver is not running, the monitors are rebuilt without a stop, a start or
		// notifyChanged. With assertions enabled, the assert fails first.
		if (!((ConfigTableBase) this.monitor).running) {
			assert false : "You really shouldn't be doing this right now...";
			createMonitors(tributaryIndex);
			return;
		}

		// stop, change the tributary being monitored, and restart
		this.monitor.stopDriver();
		createMonitors(tributaryIndex);
		this.monitor.startDriver();

		this.notifyChanged();
	}

	/**
	 * Method to return the time duration in which performance is being tracked
	 * @return time duration in which performance is being tracked
	 */
	public final FormattedValue getElapsedTime() {
		return this.elapsedTime;
	}

	/**
	 * Method to return the alignment errors seen in the tracking duration
	 * @return alignment error count since tracking started
	 */
	public final FormattedValue getAlignmentErrors() {
		return this.alignmentErrors;
	}

	/**
	 * Method to return the CRC errors seen in the tracking duration
	 * @return CRC error count since tracking started
	 */
	public final FormattedValue getCrcErrors() {
		return this.crcErrors;
	}
}
