package unnamed;

import java.awt.Component;

/**
 * A model that is shown by a component of its own.
 */
public interface ComponentView
{
	/**
	 * This is the component in which the model is shown.
	 */
	Component getComponent();
}
