package unnamed;

import java.awt.Component;

/**
 * The loopback state of a radio for the loopback page: whether a radio is present, whether its
 * ODU is active, and for the IF and digital loopbacks whether they can be set and the control
 * that sets them.
 */
public interface RadioState
{
	boolean isPresent();

	boolean isOduActive();

	/**
	 * True when the IF loopback can be set; its control is getIfLoopbackValue.
	 */
	boolean isIfLoopback();

	Component getIfLoopbackValue();

	boolean isDigitalLoopback();

	Component getDigitalLoopbackValue();
}
