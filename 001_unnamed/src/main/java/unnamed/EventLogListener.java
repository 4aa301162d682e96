package unnamed;

/**
 * Receives the entries read from the terminal's event log, one call per entry.
 */
public interface EventLogListener
{
	/**
	 * One log entry: its event definition, the context it names, the unit, whether the alarm is in
	 * effect, the acknowledgement text, when it happened, its index in the terminal's log, the
	 * index of the entry it refers to (-1 for none), and its description.
	 */
	void addEntry(EventDefinition definition, String context, String unit, boolean inEffect, String acknowledged,
			ZonedDate time, int index, int referenceIndex, String description);
}
