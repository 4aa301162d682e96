package unnamed;

import java.awt.Component;
import java.awt.Window;

/**
 * A page that shows its component as it is: a window (such as the About dialog) is shown modal
 * over the main frame, with the page's parts active until it is closed; any other component
 * becomes the content of the main frame, under the page's labels, with its parts active.
 */
public final class SimplePage extends SensorBase
{
	public SimplePage(String name, VariableContext type, Component component, Model2 session, LogicalComponentModel componentModel, Action2[] actions, ScreenId helpId)
	{
		super(name, type, component, session, componentModel, actions, helpId);
	}

	public final void onUpdate(MainFrame frame, ActionKey key)
	{
		// Parts are made active on both paths; for a window they stay active only while it is
		// shown.
		setActive(true);
		if (!(component instanceof Window))
		{
			frame.setContent(component, getLabels());
			return;
		}
		Window dialog = (Window) component;
		try
		{
			dialog.setLocationRelativeTo(frame);
			// For a modal dialog this returns only when it closes; finally turns the parts off
			// even if showing throws.
			dialog.setVisible(true);
		}
		finally
		{
			setActive(false);
		}
	}

	/**
	 * The frame starts with this page: it is shown as for onUpdate.
	 */
	public final void onChange(MainFrame frame)
	{
		onUpdate(frame, null);
	}
}
