package unnamed;

import java.awt.Component;

/**
 * The detail shown below a protection panel's controls: its component, and closing it.
 */
public interface DetailView
{
	/**
	 * The component placed below the panel's controls.
	 */
	Component getComponent();

	void close();
}
