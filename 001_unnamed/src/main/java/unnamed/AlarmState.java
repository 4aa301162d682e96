package unnamed;

/**
 * The state of one alarm as the alarm tree shows it: whether it is active, whether it has changed
 * state since the last history reset, its severity and its raw value.
 */
public final class AlarmState {

	private final boolean active;

	private final boolean changedSinceReset;

	private final Severity severity;

	private final int value;

	/**
	 * Values are kept as given, with no checks, and cannot change afterwards.
	 */
	public AlarmState(boolean active, boolean changedSinceReset, Severity severity, int value) {
		this.active = active;
		this.changedSinceReset = changedSinceReset;
		this.severity = severity;
		this.value = value;
	}

	public boolean isActive() {
		return active;
	}

	public boolean hasChangedSinceReset() {
		return changedSinceReset;
	}

	public Severity getSeverity() {
		return severity;
	}

	public int getValue() {
		return value;
	}
}
