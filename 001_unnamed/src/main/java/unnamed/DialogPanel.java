package unnamed;

import javax.swing.JRootPane;

/**
 * Content of the start-up dialog: attachRoot is called once the panel is shown in the dialog's
 * root pane, dispose when the user closes the dialog while the panel is shown.
 */
public interface DialogPanel
{
	void attachRoot(JRootPane rootPane);

	void dispose();
}
