package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Runs the last task scheduled on it once no other task has been scheduled for the given delay,
 * on the Swing thread. A task scheduled while another one waits replaces it and starts the delay
 * again, so a burst of requests gives one run.
 */
public final class Debouncer
{
	private final Timer timer;

	private Runnable pending;

	public Debouncer(int delayMillis)
	{
		timer = new Timer(delayMillis, new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				runPending();
			}
		});
		// One shot: without this the timer would fire again after every delay.
		timer.setRepeats(false);
	}

	public final synchronized void schedule(Runnable task)
	{
		if (task == null)
			throw new NullPointerException();
		pending = task;
		// Restarting begins the delay again, which is what folds a burst into one run.
		timer.restart();
	}

	private void runPending()
	{
		Runnable task;
		synchronized (this)
		{
			task = pending;
			// Taken and cleared under the lock, so one firing runs the task once; it runs outside
			// the lock.
			pending = null;
		}
		if (task != null)
			task.run();
	}
}
