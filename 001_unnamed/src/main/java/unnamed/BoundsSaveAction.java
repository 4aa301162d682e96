package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The timer action of a BoundsSaver: it stops the timer and saves the bounds of the component
 * while the component is on the screen. The second argument is not used.
 */
final class BoundsSaveAction implements ActionListener
{
	private final BoundsSaver saver;

	BoundsSaveAction(BoundsSaver saver, Object unused)
	{
		this.saver = saver;
	}

	public final void actionPerformed(ActionEvent e)
	{
		// Stopped first, so the bounds are saved once for each start of the timer.
		BoundsSaver.timerOf(saver).stop();
		Component component = BoundsSaver.componentOf(saver);
		// While the component is hidden, the last saved bounds are kept.
		if (component.isShowing())
		{
			BoundsSaver.nextMoveCount(saver);
			BoundsSaver.boundsOf(saver).save(component.getBounds());
		}
	}
}
