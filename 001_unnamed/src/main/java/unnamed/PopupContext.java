package unnamed;

import java.awt.Component;

/**
 * Shows the context menu of a unit item where the user right-clicked.
 */
public interface PopupContext
{
	/**
	 * x and y are in the coordinates of invoker.
	 */
	void showPopup(EditHost item, Component invoker, int x, int y);
}
