package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Refresher of a three-slot protection controller: when a slot's view of the terminal changes,
 * the controller's data is read again once the terminal has had the timeout to settle. Further
 * changes within the timeout restart it, so a burst of changes gives one reload.
 */
public final class TimeoutComponent implements Refreshable
{
	public static final int TIMEOUT = 4000;

	private final String owner;
	private final ConfigLink link;
	private final TripleSlotController controller;
	private final Timer timer;

	public TimeoutComponent(String owner, Session session, ConfigLink link, TripleSlotController controller)
	{
		Preconditions.checkNotNull(controller);
		this.owner = owner;
		this.link = link;
		this.controller = controller;
		timer = new Timer(TIMEOUT, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// javax.swing.Timer fires on the event dispatch thread.
				TripleSlotController.applyEnabled(TimeoutComponent.this.controller, true);
			}
		});
		// One-shot: it reloads once per quiet period, not every 4000 ms.
		timer.setRepeats(false);
	}

	public final void onViewChanged(ProtectionController changed)
	{
		// Each change restarts the countdown, so the reload comes 4000 ms after the last change.
		timer.restart();
	}

	public String toString()
	{
		return "TimeoutComponent[" + owner + ", " + link + "]";
	}
}
