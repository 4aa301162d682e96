package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One history period (bucket) of a port: its start, tick and end times, its length in seconds,
 * whether its data is incomplete, and the data quantities recorded for it by PeriodDataKey.
 * Periods are ordered by start time and several adjacent periods combine into one.
 */
public class Port {

	public final Timestamp start;

	public final Timestamp tick;

	public final Timestamp end;

	public final long duration;

	public boolean incomplete;

	private final Map data = new HashMap();

	public Port(final Timestamp start, final Timestamp tick, final Timestamp end, final boolean incomplete) {
		// Whole seconds, truncated. A span of 900500 ms gives 900.
		this(start, tick, end, (end.date.getTime() - start.date.getTime()) / 1000L, incomplete);
	}

	private Port(final Timestamp start, final Timestamp tick, final Timestamp end, final long duration, final boolean incomplete) {
		this.start = start;
		this.tick = tick;
		this.end = end;
		this.duration = duration;
		this.incomplete = incomplete;
	}

	public final void put(final PeriodDataKey key, final Quantity value) {
		this.data.put(key, value);
	}

	/**
	 * Returns the quantity recorded under the key, or null.
	 */
	public final Object getData(final PeriodDataKey key) {
		return this.data.get(key);
	}

	public final Object get(final PeriodDataKey key) {
		return this.getData(key);
	}

	/**
	 * Orders by start time. A null port is never equal to this one.
	 */
	public final int compareTo(final Port other) {
		if (other == null) {
			return -1;
		}
		final long a = this.start.date.getTime();
		final long b = other.start.date.getTime();
		return a < b ? -1 : (a > b ? 1 : 0);
	}

	/**
	 * Takes the other port's data for the same period into this one: keys that this port lacks are
	 * copied, and the period becomes incomplete if either was.
	 */
	public final void merge(final Port other) {
		for (final Iterator it = other.data.entrySet().iterator(); it.hasNext();) {
			final Map.Entry entry = (Map.Entry) it.next();
			if (!this.data.containsKey(entry.getKey())) {
				this.data.put(entry.getKey(), entry.getValue());
			}
		}
		this.incomplete |= other.incomplete;
	}

	/**
	 * Combines consecutive periods, given in time order, into one period running from the first
	 * start to the last end. Quantities under the same key are merged; the result is incomplete if
	 * any part was. No periods give null, and a single period is returned as is.
	 */
	public static Port combine(final Port[] ports) {
		// An empty array gives null, and a single period is returned unchanged, not copied.
		if (ports.length < 1) {
			return null;
		}
		if (ports.length < 2) {
			return ports[0];
		}
		final Port first = ports[0];
		final Port last = ports[ports.length - 1];
		long duration = 0L;
		boolean incomplete = false;
		final Set keys = new LinkedHashSet();
		for (int i = 0; i < ports.length; i++) {
			// The durations of the parts are summed rather than taken as last end minus first
			// start, so a gap between periods adds nothing. Two 900 s periods give 1800.
			duration += ports[i].duration;
			incomplete |= ports[i].incomplete;
			// Each key is kept once, in the order it is first seen.
			keys.addAll(ports[i].data.keySet());
		}
		// The tick is taken from the first period.
		final Port result = new Port(first.start, first.tick, last.end, duration, incomplete);
		for (final Iterator it = keys.iterator(); it.hasNext();) {
			final Object key = it.next();
			final List parts = new ArrayList();
			for (int i = 0; i < ports.length; i++) {
				final Object part = ports[i].data.get(key);
				if (part != null) {
					parts.add(part);
				}
			}
			final Quantity[] quantities = (Quantity[]) parts.toArray(new Quantity[parts.size()]);
			// Several parts are merged by calling merge on the first part with every part, the
			// first one included.
			result.data.put(key, quantities.length == 1 ? quantities[0] : quantities[0].merge(quantities));
		}
		return result;
	}

	public static Port fromList(final List ports) {
		return combine((Port[]) ports.toArray(new Port[ports.size()]));
	}
}
