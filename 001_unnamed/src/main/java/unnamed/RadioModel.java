package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Base of the radio models that a listener task reads from the terminal: a load has the task
 * read the records (the model is available once they have arrived), and an apply has it write
 * the edited ones. A task that does not report back (any other TransactionalTask) counts the
 * load as done at once. A load while a read is under way is left to that read. A model given a
 * poll interval reads again at that interval while it is in use, skipping a turn while a read is
 * still under way.
 */
public abstract class RadioModel extends BaseModel
{
	private TransactionalTask listener;
	private boolean reading;
	private Timer poller;

	public RadioModel(Context context)
	{
		super(context);
	}

	public final synchronized void setListener(TransactionalTask listener)
	{
		this.listener = listener;
	}

	public final synchronized TransactionalTask getListener()
	{
		return listener;
	}

	public void load()
	{
		TransactionalTask task = getListener();
		// A RadioRecordTask reports back through recordsReceived and readEnded, so this load ends
		// then rather than here.
		if (task instanceof RadioRecordTask)
		{
			synchronized (this)
			{
				// A read already under way covers this load.
				if (reading)
					return;
				// Set before the read starts, so another load or a poll in between is skipped.
				reading = true;
			}
			task.rollback();
			return;
		}
		// Any other task reads at once and super.load counts the load as done; with no task only
		// super.load runs.
		if (task != null)
			task.rollback();
		super.load();
	}

	/**
	 * The records have arrived: the model is loaded and its handlers are told.
	 */
	public final void recordsReceived()
	{
		loadFinished();
		// Validated before listeners are told, so they see checked data.
		validateData();
		if (consumeChange())
			fireChanged();
	}

	/**
	 * Whether the records just received changed the model (and clears that); a model that cannot
	 * tell counts every read as a change.
	 */
	public boolean consumeChange()
	{
		return true;
	}

	/**
	 * A read of the listener task ended, well or not.
	 */
	public final synchronized void readEnded()
	{
		reading = false;
	}

	public void apply()
	{
		TransactionalTask task = getListener();
		// A RadioRecordTask commits only when it holds writes; any other task always commits.
		if (task instanceof RadioRecordTask ? ((RadioRecordTask) task).hasWrites() : task != null)
			task.commit();
		super.apply();
	}

	public void refreshAt(int millis)
	{
		Timer timer;
		synchronized (this)
		{
			timer = poller;
		}
		// With no timer yet this does nothing; the timer is built only in activate.
		if (timer != null)
		{
			timer.setDelay(millis);
			// A delay of 0 stops polling; otherwise a model in use restarts with the new delay.
			if (millis == 0)
				timer.stop();
			else if (isActive())
				timer.restart();
		}
	}

	public void activate()
	{
		super.activate();
		int millis;
		Timer timer;
		synchronized (this)
		{
			millis = refreshInterval;
			// Built once, on the first activation with a positive interval.
			if (poller == null && millis > 0)
			{
				poller = new Timer(millis, new ActionListener()
				{
					public final void actionPerformed(ActionEvent event)
					{
						poll();
					}
				});
			}
			timer = poller;
		}
		// Started outside the lock, and only while the interval is positive.
		if (timer != null && millis > 0)
			timer.start();
	}

	public void deactivate()
	{
		Timer timer;
		synchronized (this)
		{
			timer = poller;
		}
		if (timer != null)
			timer.stop();
		super.deactivate();
	}

	private void poll()
	{
		synchronized (this)
		{
			// A tick during a read is skipped; the next tick tries again.
			if (reading)
				return;
		}
		reload();
	}
}
