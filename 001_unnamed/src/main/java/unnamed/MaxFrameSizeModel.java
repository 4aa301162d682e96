package unnamed;

import javax.swing.SpinnerModel;

/**
 * The maximum frame size of the Ethernet ports as a spinner model (a NumberSpinnerModel) that the
 * bridge settings edit.
 */
public interface MaxFrameSizeModel
{
	/**
	 * A spinner whose edits set the size.
	 */
	SpinnerModel getSpinnerModel();
}
