package unnamed;

/**
 * Tells whether the radio of a loopback page is active, that is carrying traffic.
 */
public interface RadioStatusSource
{
	boolean isRadioActive();
}
