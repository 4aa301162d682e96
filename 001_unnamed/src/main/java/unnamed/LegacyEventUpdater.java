package unnamed;

import wmt.common.framework.EventOID;

/**
 * The event catalogue of the auxiliary and alarm I/O plug-in of terminals without MTI2, under 7.3.1.5:
 * constructing it replaces the contents of the given registry with this fixed table. Entries with
 * Severity.NONE only group the entries beneath them.
 */
public final class LegacyEventUpdater extends EventGroup
{
	/**
	 * Changing this count moves the index of the two auxiliary port entries that follow the alarm
	 * inputs.
	 */
	private static final int ALARM_INPUTS = 6;

	private final EventRegistry registry;

	public LegacyEventUpdater(String name, EventRegistry registry)
	{
		super(name);
		Preconditions.checkNotNull(registry);
		this.registry = registry;
		populate();
	}

	private void populate()
	{
		// The registry is emptied first, so anything added to it before is lost and the table is
		// the whole catalogue.
		registry.clear();
		// Group entries take an index too, so the index is the entry's position: AUX 0, the alarm
		// inputs 6 to 11, port data loss 13.
		int index = 0;
		registry.add(new EventDefinition(new EventOID(new int[] {7, 3, 1, 5}), "AUX", index++, Severity.NONE, null));
		registry.add(new EventDefinition(new EventOID(new int[] {7, 3, 1, 5, 1}), "Hardware", index++, Severity.NONE, null));
		registry.add(new EventDefinition(new EventOID(new int[] {7, 3, 1, 5, 1, 1}), "Component failure", index++, Severity.MAJOR, null));
		registry.add(new EventDefinition(new EventOID(new int[] {7, 3, 1, 5, 1, 2}), "Power supply failure", index++, Severity.MAJOR, null));
		registry.add(new EventDefinition(new EventOID(new int[] {7, 3, 1, 5, 1, 3}), "Plug-in missing", index++, Severity.CRITICAL, null));
		registry.add(new EventDefinition(new EventOID(new int[] {7, 3, 1, 5, 2}), "Alarm inputs", index++, Severity.NONE, null));
		// Numbering starts at 1, so the first input is 7.3.1.5.2.1.
		for (int i = 1; i <= ALARM_INPUTS; i++)
			registry.add(new EventDefinition(new EventOID(new int[] {7, 3, 1, 5, 2, i}), "Alarm input " + i, index++, Severity.MINOR, null));
		registry.add(new EventDefinition(new EventOID(new int[] {7, 3, 1, 5, 3}), "Auxiliary ports", index++, Severity.NONE, null));
		registry.add(new EventDefinition(new EventOID(new int[] {7, 3, 1, 5, 3, 1}), "Auxiliary port data loss", index++, Severity.MINOR, null));
	}
}
