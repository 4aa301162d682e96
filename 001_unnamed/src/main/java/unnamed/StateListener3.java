package unnamed;

import java.awt.Component;

/**
 * A view of a protection setting that shows one of several states: the index of the state
 * chosen, and the component that shows the choice.
 */
public interface StateListener3
{
	/**
	 * An index into the states the view offers.
	 */
	int getSelectedIndex();

	Component getView();
}
