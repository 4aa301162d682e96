/*
 * Fills a caller-supplied EventRegistry with a fixed catalogue of event definitions as soon as the
 * group is constructed. Each definition pairs an EventOID path with a display name, a running
 * index and a severity. The entries form two branches. In the nested branch under 7, 3, 1, 12,
 * every child OID is its parent's path plus one more number. In the flat branch, every OID shares
 * the prefix 7, 3, 2, 12. Because the registry is cleared first, constructing the group replaces
 * whatever that registry held before.
 */
package unnamed;

import wmt.common.framework.EventOID;

public final class DacGeEvents extends EventGroup {
	/**
	 * Holds the registry this group writes into; only the constructor sets it, and nothing
	 * reassigns it afterwards.
	 */
	private EventRegistry tree = null;

	public DacGeEvents(String name, EventRegistry tree) {
		super(name);
		// Rejects a null registry before anything is stored or added, so addEvents can use tree
		// without a check.
		if (tree == null) { throw new NullPointerException(); }
		this.tree = tree;
		// Registration runs inside the constructor, so the registry is complete by the time the
		// object is returned.
		addEvents();
	}

	private void addEvents() {
		// Clearing first keeps the catalogue exact: a registry that already held entries ends up
		// with only the 76 definitions below, indexed 0 to 75 in the order they are added.
		this.tree.clear();

		// Root of the nested branch. Here every entry with Severity.NONE has children and acts
		// only as a grouping node, while every entry with a real severity is a leaf; each parent
		// is added before its children.
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12 }), "DAC GE", 0, Severity.NONE, null));
		// Hardware group, holding component failures: the FPGA, LIU and both ICPU entries are
		// CRITICAL and the EEPROM entry is MINOR.
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 1 }), "Hardware", 1, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 1, 1 }), "Component failure", 2, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 1, 1, 1 }), "FPGA software load failure", 3, Severity.CRITICAL, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 1, 1, 2 }), "EEPROM failure", 4, Severity.MINOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 1, 1, 3 }), "LIU failure", 5, Severity.CRITICAL, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 1, 1, 4 }), "ICPU failure", 6, Severity.CRITICAL, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 1, 1, 5 }), "ICPU memory failure", 7, Severity.CRITICAL, null));
		// Software group: three leaves one level below it, all MAJOR.
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 2 }), "Software", 8, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 2, 1 }), "Configuration not supported", 9, Severity.MAJOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 2, 2 }), "Software / hardware incompatible", 10, Severity.MAJOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 2, 3 }), "ICPU software failure", 11, Severity.MAJOR, null));
		// Diagnostic group. Under Traffic it splits into Channel (two channels, each with PRBS and
		// loopback leaves), Port (four ports, each with loopback and monitoring leaves) and a
		// single Direct link leaf.
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3 }), "Diagnostic", 12, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1 }), "Traffic", 13, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 1 }), "Channel", 14, Severity.NONE, null));
		// Per-channel nodes extend the Channel path by the channel number, and their leaves add
		// one more number; for example, 7, 3, 1, 12, 3, 1, 1, 2, 1 is Channel 2 PRBS active.
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 1, 1 }), "Channel 1", 15, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 1, 1, 1 }), "Channel 1 PRBS active", 16, Severity.MINOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 1, 1, 2 }), "Channel 1 loopback active", 17, Severity.MINOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 1, 2 }), "Channel 2", 18, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 1, 2, 1 }), "Channel 2 PRBS active", 19, Severity.MINOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 1, 2, 2 }), "Channel 2 loopback active", 20, Severity.MINOR, null));
		
		// Port entries follow the channel pattern: the port number is the eighth path element, and
		// 1 (loopback) or 2 (monitoring) is the ninth.
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 2 }), "Port", 21, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 2, 1 }), "Port 1", 22, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 2, 1, 1 }), "Port 1 loopback active", 23, Severity.MINOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 2, 1, 2 }), "Port 1 monitoring", 24, Severity.MINOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 2, 2 }), "Port 2", 25, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 2, 2, 1 }), "Port 2 loopback active", 26, Severity.MINOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 2, 2, 2 }), "Port 2 monitoring", 27, Severity.MINOR, null));
		
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 2, 3 }), "Port 3", 28, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 2, 3, 1 }), "Port 3 loopback active", 29, Severity.MINOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 2, 3, 2 }), "Port 3 monitoring", 30, Severity.MINOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 2, 4 }), "Port 4", 31, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 2, 4, 1 }), "Port 4 loopback active", 32, Severity.MINOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 2, 4, 2 }), "Port 4 monitoring", 33, Severity.MINOR, null));
		// Direct link sits directly under Traffic with no sub-entries and carries MINOR itself.
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 3, 1, 3 }), "Direct link", 34, Severity.MINOR, null));
		// Traffic error group, with three subgroups: transport channel failures, port failures and
		// dropped-frame thresholds.
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4 }), "Traffic error", 35, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 1 }), "Transport channel failure", 36, Severity.NONE, null));
		// Display names repeat across branches; this Channel 1 has the same name as index 15, so
		// only the OID and index tell them apart.
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 1, 1 }), "Channel 1", 37, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 1, 1, 1 }), "Channel 1 switch packet errors", 38, Severity.MINOR, null));
		// Link down is the only MAJOR leaf for each channel; switch packet errors and link
		// degraded are MINOR.
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 1, 1, 2 }), "Channel 1 link down", 39, Severity.MAJOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 1, 1, 3 }), "Channel 1 link degraded", 40, Severity.MINOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 1, 2 }), "Channel 2", 41, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 1, 2, 1 }), "Channel 2 switch packet errors", 42, Severity.MINOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 1, 2, 2 }), "Channel 2 link down", 43, Severity.MAJOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 1, 2, 3 }), "Channel 2 link degraded", 44, Severity.MINOR, null));

		// Port failure holds one MINOR link-failure leaf for each of ports 1 to 4.
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 2 }), "Port failure", 45, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 2, 1 }), "Port 1", 46, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 2, 1, 1 }), "Port 1 link failure", 47, Severity.MINOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 2, 2 }), "Port 2", 48, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 2, 2, 1 }), "Port 2 link failure", 49, Severity.MINOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 2, 3 }), "Port 3", 50, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 2, 3, 1 }), "Port 3 link failure", 51, Severity.MINOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 2, 4 }), "Port 4", 52, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 2, 4, 1 }), "Port 4 link failure", 53, Severity.MINOR, null));
		// The dropped-frame thresholds double from one leaf to the next (10, 20, 40, 80 percent)
		// and are all MINOR. The group's name appears again as index 63 in the flat branch.
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 3 }), "Excessive dropped frames", 54, Severity.NONE, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 3, 1 }), "10% of frames dropped", 55, Severity.MINOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 3, 2 }), "20% of frames dropped", 56, Severity.MINOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 3, 3 }), "40% of frames dropped", 57, Severity.MINOR, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 1, 12, 4, 3, 4 }), "80% of frames dropped", 58, Severity.MINOR, null));
		// Start of the flat branch. Every OID here is 7, 3, 2, 12 followed by one number from 1 to
		// 17, and every entry is INFO. No definition is added for the 7, 3, 2, 12 prefix itself.
		// Indexes carry on from 59 to 75 without restarting.
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 2, 12, 1 }), "Event system restart", 59, Severity.INFO, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 2, 12, 2 }), "Event log activity suspended", 60, Severity.INFO, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 2, 12, 3 }), "Event log activity resumed", 61, Severity.INFO, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 2, 12, 4 }), "Traffic alignment error", 62, Severity.INFO, null));
		// Shares its name with index 54 but sits under a different OID and index, so the name
		// alone does not identify a definition.
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 2, 12, 5 }), "Excessive dropped frames", 63, Severity.INFO, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 2, 12, 6 }), "Unsupported configuration", 64, Severity.INFO, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 2, 12, 7 }), "Automatic learning disabled", 65, Severity.INFO, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 2, 12, 8 }), "Automatic learning enabled", 66, Severity.INFO, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 2, 12, 9 }), "ATU flushed", 67, Severity.INFO, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 2, 12, 10 }), "MAC ageing time changed", 68, Severity.INFO, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 2, 12, 11 }), "Max MTU size changed", 69, Severity.INFO, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 2, 12, 12 }), "ICPU firmware loaded", 70, Severity.INFO, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 2, 12, 13 }), "RWPR enabled", 71, Severity.INFO, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 2, 12, 14 }), "RWPR disabled", 72, Severity.INFO, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 2, 12, 15 }), "RWPR network changed", 73, Severity.INFO, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 2, 12, 16 }), "Rapid TC failure detect enabled", 74, Severity.INFO, null));
		this.tree.add(new EventDefinition(new EventOID(new int[] { 7, 3, 2, 12, 17 }), "Rapid TC failure detect disabled", 75, Severity.INFO, null));
	}
}
