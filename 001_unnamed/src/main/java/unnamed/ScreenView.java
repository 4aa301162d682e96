package unnamed;

import java.awt.Component;

/**
 * What a screen command puts in the main frame: the component to show and the breadcrumb labels
 * above it.
 */
public interface ScreenView
{
	Component getComponent();

	String[] getLabels();
}
