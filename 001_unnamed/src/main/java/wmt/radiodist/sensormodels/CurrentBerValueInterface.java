package wmt.radiodist.sensormodels;

/**
 * A monitor of the current bit error ratio; c gives the ratio as text.
 */
public interface CurrentBerValueInterface
{
	/**
	 * The ratio is returned as text rather than as a number.
	 */
	String c();
}
