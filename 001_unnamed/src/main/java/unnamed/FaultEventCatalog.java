/*
 * Fills a given event registry with a fixed tree of fault and event definitions as soon as the
 * catalog is constructed. Each definition pairs an EventOID path with a label, an integer and a
 * severity, and paths nest by prefix: RAM failure at 7.4.1.2.1.1.2 lies under Component failure at
 * 7.4.1.2.1.1, which lies under Hardware and then IDU. Grouping entries such as IDU, Hardware,
 * Component failure, Power supply and Software carry Severity.NONE, while the faults beneath them
 * carry a real severity.
 */
package unnamed;

import wmt.common.framework.EventOID;

public final class FaultEventCatalog extends EventGroup {
	private final EventRegistry registry;

	public FaultEventCatalog(String name, EventRegistry registry) {
		super(name);

		// The registry is checked before it is stored, because registerFaults writes to it
		// straight away.
		Preconditions.checkNotNull(registry);

		this.registry = registry;

		registerFaults();
	}

	private void registerFaults() {
		// Clearing first means a second catalog built on the same registry replaces these entries
		// instead of adding another copy.
		registry.clear();
		// The third argument runs 0 to 25 in registration order, apart from the two supplies
		// further down.
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2}), "IDU", 0, Severity.NONE, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 1}), "Hardware", 1, Severity.NONE, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 1, 1}), "Component failure", 2, Severity.NONE, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 1, 1, 1}), "FPGA software load failure", 3, Severity.CRITICAL, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 1, 1, 2}), "RAM failure", 4, Severity.WARNING, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 1, 1, 3}), "Flash card failure", 5, Severity.WARNING, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 1, 1, 4}), "Fixed flash failure", 6, Severity.WARNING, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 1, 1, 5}), "ADC failure", 7, Severity.WARNING, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 1, 1, 6}), "RTC failure", 8, Severity.WARNING, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 1, 1, 7}), "Clock generator failure", 9, Severity.WARNING, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 1, 2}), "Power supply", 10, Severity.NONE, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 1, 2, 1}), "+5V digital supply", 11, Severity.WARNING, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 1, 2, 2}), "-5V digital supply", 12, Severity.WARNING, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 1, 2, 3}), "+3.3V digital supply", 13, Severity.WARNING, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 1, 2, 4}), "+1.8V digital supply", 14, Severity.WARNING, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 1, 2, 5}), "-48V supply",            15, Severity.WARNING, null));
		// These two supplies take 27 and 28 as third argument although they are registered, in
		// path order, between 15 and 16.
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 1, 2, 6}), "+1.2V digital supply",   27, Severity.WARNING, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 1, 2, 7}), "+2.5V digital supply",   28, Severity.WARNING, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 1, 3}), "Temperature", 16, Severity.WARNING, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 2}), "Software", 17, Severity.NONE, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 2, 1}), "Configuration corrupt ", 18, Severity.CRITICAL, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 2, 2}), "Configuration not supported", 19, Severity.MAJOR, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 2, 3}), "Software / hardware incompatible", 20, Severity.MAJOR, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 1, 2, 2, 4}), "Date and time not set", 21, Severity.WARNING, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 2, 2, 1}), "Event system restart", 22, Severity.INFO, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 2, 2, 2}), "Unsupported configuration", 23, Severity.INFO, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 2, 2, 3}), "Event log activity suspended", 24, Severity.INFO, null));
		registry.add(new EventDefinition(new EventOID(new int[]{7, 4, 2, 2, 4}), "Event log activity resumed", 25, Severity.INFO, null));
	}
}
