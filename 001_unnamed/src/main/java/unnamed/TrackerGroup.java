/*
 * Creates one Tracker per source value and exposes their outputs in channels at the same indexes.
 * start and stop both reset every tracker to its source's current value; start then sets the timer
 * inactive, and stop sets it active.
 */
package unnamed;

public final class TrackerGroup {
	private final Tracker[] trackers;
	public final FormattedValue[] channels;
	private final Switchable timer = new BooleanModel();

	public TrackerGroup(FormattedValue[] values) {
		this.trackers = new Tracker[values.length];
		this.channels = new FormattedValue[values.length];
		for (int i = 0; i < this.trackers.length; i++) {
			this.trackers[i] = new Tracker(this, values[i]);
			this.channels[i] = this.trackers[i].output;
		}
	}

	public final void start() {
		tickAll();
		this.timer.setActive(false);
	}

	private void tickAll() {
		for (int i = 0; i < this.trackers.length; i++) {
			this.trackers[i].reset();
		}
	}

	/**
	 * Package-private; Tracker calls it when its source drops below the baseline.
	 */
	void stop() {
		tickAll();
		this.timer.setActive(true);
	}
}
