package unnamed;

/**
 * Fixed set of metrics, each a label and a category. The constructor is private, so the constants
 * can be compared by identity.
 */
public final class PerformanceMetric {

	/**
	 * The first seven metrics share the g826Performance category.
	 */
	public static final PerformanceMetric AVAILABLE_SECONDS =
		new PerformanceMetric(
			Category.g826Performance,
			"Available Seconds (AS)");

	public static final PerformanceMetric UNAVAILABLE_SECONDS =
    new PerformanceMetric(
			Category.g826Performance,
			"Unavailable Seconds (US)");


	public static final PerformanceMetric ERRORED_BLOCKS =
		new PerformanceMetric(
			Category.g826Performance,
			"Errored Blocks");

	public static final PerformanceMetric ERRORED_SECONDS =
		new PerformanceMetric(
			Category.g826Performance,
			"Errored Seconds (ES)");
		
	public static final PerformanceMetric SEVERELY_ERRORED_SECONDS =
		new PerformanceMetric(
			Category.g826Performance,
			"Severely Errored Seconds (SES)");

  public static final PerformanceMetric BACKGROUND_BLOCK_ERRORS =
    new PerformanceMetric(
			Category.g826Performance,
			"Background Block Errors");


  public static final PerformanceMetric FRAME_LOSS_SECONDS =
		new PerformanceMetric(Category.g826Performance,
			"Frame-loss Seconds");
		

	/**
	 * Each remaining metric has its own category.
	 */
	public static final PerformanceMetric EVENT_DETECTED =
		new PerformanceMetric(
			Category.eventDetected,
			"Event Detected");
			
	public static final PerformanceMetric CONFIGURATION_CHANGES =
		new PerformanceMetric(
			Category.configurationChanges,
			"Configuration Changes");
	
	public static final PerformanceMetric RECEIVED_SIGNAL_LEVEL =
		new PerformanceMetric(
			Category.receivedSignalLevel,
			"Received Signal Level");

	public static final PerformanceMetric BIT_ERROR_RATIO = 
		new PerformanceMetric(
			Category.bitErrorRatio,
			"Bit Error Ratio");

	/**
	 * Report rows: g826 stands for all G.826 metrics; the others, and SUMMARY (the configuration
	 * summary of a period), are the metrics above under the names the reports use.
	 */
	public static final PerformanceMetric g826 = new PerformanceMetric(Category.g826Performance, "G.826 Performance");
	public static final PerformanceMetric ber = BIT_ERROR_RATIO, rsl = RECEIVED_SIGNAL_LEVEL, configuration = CONFIGURATION_CHANGES, SUMMARY = CONFIGURATION_CHANGES;

	/**
	 * The G.826 metrics under the names of the counters that Metrics keeps them in.
	 */
	public static final PerformanceMetric ATTEMPTED = ERRORED_SECONDS, CRC_ERRORS = SEVERELY_ERRORED_SECONDS, REMOTE_TRANSMITTED = UNAVAILABLE_SECONDS, COUNT = FRAME_LOSS_SECONDS;

	/**
	 * The rows of the complete history view: the four flagged G.826 metrics, the event (STATUS)
	 * and configuration change (FILTER) markers, and the received signal level range (STATISTICS).
	 */
	public static final PerformanceMetric FIRST_FLAG = ERRORED_SECONDS, SECOND_FLAG = SEVERELY_ERRORED_SECONDS, THIRD_FLAG = UNAVAILABLE_SECONDS, FOURTH_FLAG = FRAME_LOSS_SECONDS;
	public static final PerformanceMetric STATUS = EVENT_DETECTED, FILTER = CONFIGURATION_CHANGES, STATISTICS = RECEIVED_SIGNAL_LEVEL;


	public final String label;
	public final Category group;


	private PerformanceMetric(final Category group, final String label) {
		this.group = group;
		this.label = label;
	}

}
