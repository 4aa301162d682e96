package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The counters of one port slot as last read: each counter's value by its name, and the time
 * they were read.
 */
public final class CounterSnapshot
{
	private final Map values = new HashMap();
	private final long timestamp;

	/**
	 * samples must not be empty; the time is that of the first sample.
	 */
	public CounterSnapshot(CounterSample[] samples)
	{
		for (int i = 0; i < samples.length; i++)
		{
			// When a name appears twice, the later sample's value is kept.
			values.put(samples[i].oid.name, new Long(samples[i].value));
		}
		// An empty array throws ArrayIndexOutOfBoundsException here.
		this.timestamp = samples[0].timestamp;
	}

	public final long getTimestamp()
	{
		return timestamp;
	}

	/**
	 * The counter's value, or null if the snapshot has no counter of that name.
	 */
	public final Long getValue(String name)
	{
		return (Long) values.get(name);
	}
}
