package unnamed;

/**
 * A source of per-port counter statistics: a fixed number of port slots, each with its latest
 * counter snapshot (null until read), read while the source is active.
 */
public interface PortStatisticsSource
{
	int getPortCount();

	/**
	 * Null for a port whose counters have not been read yet.
	 */
	CounterSnapshot getSnapshot(int port);

	boolean isActive();
}
