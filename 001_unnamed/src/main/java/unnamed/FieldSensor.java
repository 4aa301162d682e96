package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Timer;

/**
 * Base of the sensors that poll named fields of a radio card: while the sensor is in use it reads
 * its fields from the terminal every interval (set with setTimeout), skipping a turn while a read
 * is still under way, and keeps the value of each field by name. Subclasses say which records
 * hold the fields and decode the replies.
 */
public abstract class FieldSensor extends Widget
{
	private final Map values = new HashMap();
	private final RadioRecordTask reader;
	private Timer poller;
	/**
	 * Guarded by this monitor. It is set by read and cleared by readEnded, so at most one read
	 * runs at a time.
	 */
	private boolean reading;

	public FieldSensor(Owner owner, Context3 context3, Config config)
	{
		super(owner);
		reader = new RadioRecordTask(((Context) owner).getLabel(), context3, config, this)
		{
			public final void addReads(List requests, PortContext context)
			{
				FieldSensor.this.addReads(requests, context);
			}

			public final void received(ProtocolObject[] replies)
			{
				FieldSensor.this.received(replies);
			}

			public final void failed(String[] messages)
			{
				clear();
			}

			public final void readEnded()
			{
				synchronized (FieldSensor.this)
				{
					reading = false;
				}
			}
		};
	}

	/**
	 * Adds the records that hold the sensor's fields.
	 */
	public abstract void addReads(List requests, PortContext context);

	/**
	 * Takes the replies and sets the fields' values.
	 */
	public abstract void received(ProtocolObject[] replies);

	/**
	 * The value of a field, as the terminal gives it; 0 until it has been read.
	 */
	public final synchronized long getValue(String field)
	{
		Long value = (Long) values.get(field);
		return value == null ? 0 : value.longValue();
	}

	/**
	 * Sets the value of one of the sensor's fields; a change is told to the handlers.
	 */
	public final void setValue(String field, long value)
	{
		synchronized (this)
		{
			Long old = (Long) values.put(field, new Long(value));
			// The first value of a field always notifies, even 0; an equal repeat does not.
			if (old != null && old.longValue() == value)
				return;
		}
		// Handlers are told outside the lock.
		notifyValueChanged();
	}

	public void load()
	{
		read();
	}

	private void read()
	{
		synchronized (this)
		{
			if (reading)
				return;
			// Set before the read starts, so a timer tick that comes during the read is skipped.
			reading = true;
		}
		reader.rollback();
	}

	public final void refreshAt(int millis)
	{
		Timer timer;
		synchronized (this)
		{
			timer = poller;
		}
		// Before activate has created the timer, the new delay is dropped.
		if (timer != null)
			timer.setDelay(millis);
	}

	public void activate()
	{
		super.activate();
		Timer timer;
		synchronized (this)
		{
			// The timer is made only once, and never when interval is 0 or less. interval is read
			// only at this point.
			if (poller == null && interval > 0)
			{
				poller = new Timer(interval, new ActionListener()
				{
					public final void actionPerformed(ActionEvent event)
					{
						// A tick that arrives while the sensor is not active is ignored.
						if (isActive())
							read();
					}
				});
			}
			timer = poller;
		}
		if (timer != null)
			timer.start();
	}

	public void deactivate()
	{
		Timer timer;
		synchronized (this)
		{
			timer = poller;
		}
		// Stopped but kept, so a later activate restarts the same timer.
		if (timer != null)
			timer.stop();
		super.deactivate();
	}
}
