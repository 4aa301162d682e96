package unnamed;

/**
 * The notice that performance monitoring may stop after plug-in changes; SpacerPanel shows it.
 */
public class PerformanceWarningLabel extends SpacerPanel {

	/**
	 * All the content comes from SpacerPanel; this class adds only the type.
	 */
	public PerformanceWarningLabel() {
		super();
	}
}
