package unnamed;

import java.awt.Component;

/**
 * A page of the main window, made by PageFactory.createPage: its name (the ID of the action that
 * shows it), the component shown for it (a window for the pages shown as dialogs), the labels of
 * the window title and the help topic for it.
 */
public interface Page
{
	/**
	 * The ID of the action that shows this page.
	 */
	String getPageName();

	Component getComponent();

	String[] getLabels();

	/**
	 * The help topic opened for this page.
	 */
	ScreenId getHelpId();
}
