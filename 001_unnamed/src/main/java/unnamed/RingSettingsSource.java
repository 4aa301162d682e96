package unnamed;

/**
 * The ring settings of a node: how many circuits the ring carries, and how it wraps and unwraps.
 */
public interface RingSettingsSource
{
	int getCircuitCount();

	/**
	 * May refuse a count by throwing IllegalArgumentException.
	 */
	void setCircuitCount(int count) throws IllegalArgumentException;

	WrapMode getWrapMode();

	void setWrapMode(WrapMode mode);

	UnwrapMode getUnwrapMode();

	void setUnwrapMode(UnwrapMode mode);

	ZonedDate getUnwrapTime();

	void setUnwrapTime(ZonedDate time);
}
