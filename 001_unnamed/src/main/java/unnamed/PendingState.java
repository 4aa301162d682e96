package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * The last real software state of one component, kept while the terminal reports the component
 * as pending (for instance while it restarts after an activation). markStale starts the wait:
 * once SoftwareLoadPanel.getTimeoutMs() has passed without a new real state, the entry becomes
 * stale and the listener is told, with this entry as the event's source. update stores a new real
 * state and ends the wait.
 */
public final class PendingState
{
	public ComponentState state;

	public boolean stale = false;

	private final LoadStateListener listener;

	private Timer timer;

	public PendingState(LoadStateListener listener, ComponentState state)
	{
		this.listener = listener;
		this.state = state;
	}

	public final synchronized void update(ComponentState state)
	{
		// Stopping first keeps a pending expiry from marking the new state stale.
		stopTimer();
		this.state = state;
		this.stale = false;
	}

	/**
	 * Starts the wait, unless the entry is already stale or waiting.
	 */
	public final synchronized void markStale()
	{
		// A second call while waiting keeps the first deadline instead of starting over.
		if (stale || timer != null)
		{
			return;
		}
		// The action is added after construction so that it can refer to wait itself.
		final Timer wait = new Timer(SoftwareLoadPanel.getTimeoutMs(), null);
		wait.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				expire(wait);
			}
		});
		// One shot, so the entry goes stale once and not on every interval.
		wait.setRepeats(false);
		timer = wait;
		wait.start();
	}

	private void expire(Timer wait)
	{
		synchronized (this)
		{
			// A stopped or replaced timer may still deliver its event, and only the current one
			// counts.
			if (timer != wait)
			{
				return;
			}
			timer = null;
			stale = true;
		}
		// The listener is told after the lock is released.
		listener.onEvent(new ChangeEvent4(this, "stale"));
	}

	private void stopTimer()
	{
		// The callers hold the lock.
		if (timer != null)
		{
			timer.stop();
			timer = null;
		}
	}
}
