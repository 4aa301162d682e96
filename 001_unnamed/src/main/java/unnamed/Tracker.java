/*
 * Republishes a source value in output as the amount it has risen since the last reset. Each
 * source change calls advance. A value below the baseline makes the owning group stop, which
 * resets every tracker in that group.
 */
package unnamed;

public final class Tracker {
	private final FormattedValue source;
	public final FormattedValue output;
	private final ChangeListener3 listener;
	private final TrackerGroup owner;
	/**
	 * Baseline from the last reset. It starts at 0, so until reset is called, output equals the
	 * raw source value. For example, a baseline of 100 and a source value of 130 give an output of
	 * 30.
	 */
	private long lastTime;

	public Tracker(TrackerGroup group, FormattedValue source) {
		this.owner = group;
		this.listener = new ChangeListener3() {
			private final Tracker tracker;

			{
				this.tracker = Tracker.this;
			}

			public final void onChange(ChangeEvent2 event) {
				this.tracker.advance();
			}
		};
		this.source = source;
		this.output = new ObservableLong(this.source.getName());
		this.output.setFormat(this.source.getFormat());
		this.source.addListener(this.listener);
	}

	private void advance() {
		long elapsed;
		// a value lower than the last reset means the counter restarted
		if ((elapsed = this.source.getNumericValue() - this.lastTime) < 0) {
			this.owner.stop();
			return;
		}
		this.output.setNumericValue(elapsed);
	}

	public final void reset() {
		this.lastTime = this.source.getNumericValue();
		this.output.setNumericValue(0);
	}
}
