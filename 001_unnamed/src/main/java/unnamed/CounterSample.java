package unnamed;

/**
 * One reading of a counter: its value and the time it was taken, in seconds. A sample made from
 * the counter alone stands for a counter not yet read.
 */
public final class CounterSample
{
	public final CounterOid oid;
	public final long timestamp;
	public final long value;
	public final boolean read;

	public CounterSample(CounterOid oid)
	{
		this.oid = oid;
		// Zeros here mean the counter was not read; check read before using timestamp or value.
		this.timestamp = 0L;
		this.value = 0L;
		this.read = false;
	}

	public CounterSample(CounterOid oid, long timestamp, long value)
	{
		this.oid = oid;
		this.timestamp = timestamp;
		this.value = value;
		this.read = true;
	}

	public String toString()
	{
		// An unread counter prints as "name=?".
		return oid.name + "=" + (read ? String.valueOf(value) : "?");
	}
}
