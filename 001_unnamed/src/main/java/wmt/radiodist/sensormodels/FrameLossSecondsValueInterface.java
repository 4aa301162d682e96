package wmt.radiodist.sensormodels;

/**
 * A monitor of the frame-loss seconds; l gives their count.
 */
public interface FrameLossSecondsValueInterface
{
	/**
	 * The count is a long, and counts seconds with frame loss.
	 */
	long l();
}
