/*
 * Fills the registry with the tributary card's catalogue while the object is built. The
 * constructor checks and stores the registry, then addEvents clears it, resets the index counter
 * and calls add once per entry. add turns each tail into a full OID: 7.3, then 1 for alarms or 2
 * for log entries, then 10. It gives each entry the next index, so the order of the calls fixes
 * every index.
 */
package unnamed;

import wmt.common.framework.EventOID;

/**
 * Registers the events of a tributary card, under 7.3.1.10 (alarms) and 7.3.2.10 (event log
 * entries), into the supplied registry: hardware and software faults, the loopback and PRBS
 * states of the sixteen tributaries, their line and bus faults, and the STM-1 multiplexer faults.
 * Indices run from 0 in the order of the entries; parents come before their children.
 */
public final class EventRegistryProcessor extends EventGroup
{
	private static final int TRIBUTARIES = 16;

	private final EventRegistry registry;
	/**
	 * The index the next added definition gets; addEvents resets it to 0 before the first entry.
	 */
	private int next;

	public EventRegistryProcessor(Context3 terminal, EventRegistry registry)
	{
		super("Tributary events of " + terminal.getAddress());
		if (registry == null)
		{
			throw new NullPointerException();
		}
		this.registry = registry;
		addEvents();
	}

	private void add(int[] tail, String name, Severity severity, boolean log)
	{
		// Example: the tail {4, 3, 1} as an alarm gives 7.3.1.10.4.3.1, and an empty tail gives
		// the root 7.3.1.10.
		int[] oid = new int[4 + tail.length];
		oid[0] = 7;
		oid[1] = 3;
		oid[2] = log ? 2 : 1;
		oid[3] = 10;
		System.arraycopy(tail, 0, oid, 4, tail.length);
		registry.add(new EventDefinition(new EventOID(oid), name, next++, severity, null));
	}

	private void addEvents()
	{
		// Clearing first drops whatever the registry held, so the catalogue starts at index 0 and
		// holds no OIDs from an earlier fill.
		registry.clear();
		next = 0;
		add(new int[0], "Tributary card", Severity.NONE, false);
		add(new int[] { 1 }, "Hardware", Severity.NONE, false);
		add(new int[] { 1, 1 }, "Component failure", Severity.NONE, false);
		add(new int[] { 1, 1, 1 }, "FPGA software load failure", Severity.CRITICAL, false);
		add(new int[] { 1, 1, 2 }, "EEPROM failure", Severity.MINOR, false);
		add(new int[] { 1, 1, 3 }, "Line interface failure", Severity.CRITICAL, false);
		add(new int[] { 2 }, "Software", Severity.NONE, false);
		add(new int[] { 2, 1 }, "Configuration not supported", Severity.MAJOR, false);
		add(new int[] { 2, 2 }, "Software / hardware incompatible", Severity.MAJOR, false);
		add(new int[] { 3 }, "Diagnostic", Severity.NONE, false);
		// Each tributary adds a parent and two children, so this loop takes indices 10 to 57; the
		// traffic loop below adds four per tributary, taking 59 to 122.
		for (int t = 1; t <= TRIBUTARIES; t++)
		{
			add(new int[] { 3, t }, "Trib " + t, Severity.NONE, false);
			add(new int[] { 3, t, 1 }, "Trib " + t + " loopback active", Severity.MINOR, false);
			add(new int[] { 3, t, 2 }, "Trib " + t + " PRBS active", Severity.MINOR, false);
		}
		add(new int[] { 4 }, "Traffic error", Severity.NONE, false);
		for (int t = 1; t <= TRIBUTARIES; t++)
		{
			add(new int[] { 4, t }, "Trib " + t, Severity.NONE, false);
			add(new int[] { 4, t, 1 }, "Trib " + t + " loss of signal", Severity.MAJOR, false);
			add(new int[] { 4, t, 2 }, "Trib " + t + " AIS received", Severity.MINOR, false);
			add(new int[] { 4, t, 3 }, "Trib " + t + " bus fault", Severity.MAJOR, false);
		}
		add(new int[] { 5 }, "STM-1 multiplexer", Severity.NONE, false);
		add(new int[] { 5, 1 }, "STM-1 loss of signal", Severity.CRITICAL, false);
		add(new int[] { 5, 2 }, "STM-1 loss of frame", Severity.CRITICAL, false);
		add(new int[] { 5, 3 }, "STM-1 excessive errors", Severity.MAJOR, false);
		String[] log = { "Event system restart", "Event log activity suspended", "Event log activity resumed",
				"Tributary commissioning changed", "Loopback started", "Loopback stopped", "PRBS test started",
				"PRBS test stopped" };
		for (int i = 0; i < log.length; i++)
		{
			add(new int[] { i + 1 }, log[i], Severity.INFO, true);
		}
	}
}
