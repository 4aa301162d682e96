package unnamed;

/**
 * A component of the radio network whose status tells whether it is available, for example to be
 * chosen as a protection partner.
 */
public interface NetworkComponent
{
	/**
	 * The status from which callers judge availability, for example of a protection partner.
	 */
	ComponentStatus getState();
}
