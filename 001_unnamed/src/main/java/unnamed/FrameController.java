package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Controller of the main window: start puts the window where the user left it (its bounds are
 * saved as it moves or resizes) and shows it; closing the window is the File > Exit action.
 */
public final class FrameController
{
	private final MainFrame frame;
	private final BoundsSaver boundsSaver;

	public FrameController(MainFrame frame, WindowBounds bounds)
	{
		Preconditions.checkAllNotNull(frame, bounds);
		this.frame = frame;
		this.boundsSaver = new BoundsSaver(frame, bounds);
	}

	public final void start()
	{
		// Bounds are set before the window is shown, so it first appears where the user left it.
		boundsSaver.restoreBounds();
		frame.addWindowListener(new WindowAdapter()
		{
			public final void windowClosing(WindowEvent event)
			{
				// Closing runs the same FileExit action as the menu, so both ways of leaving
				// behave alike.
				ActionRegistry.getInstance().fireAction("FileExit", frame);
			}
		});
		frame.setVisible(true);
	}
}
