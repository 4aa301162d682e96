/*
 * Builds a fixed catalogue of event definitions and loads it into a registry. The constructor
 * picks the tree and module arcs, and addEvents clears and refills the registry. The nested Adder
 * turns relative paths into full OIDs and hands out one running index shared by the alarm part and
 * the log part.
 */
package unnamed;

import wmt.common.framework.EventOID;

/**
 * Registers the Ethernet events of the alternate product, under 7.3.1.7 (alarms) and 7.3.2.7
 * (event log entries), into the supplied registry.
 */
public final class AlternateEvents extends EventGroup
{
	public AlternateEvents(String name, EventRegistry tree)
	{
		super(name);
		// The check comes after super(name) because Java runs the superclass constructor first; a
		// null registry is stopped here before addEvents uses it.
		if (tree == null)
		{
			throw new NullPointerException();
		}
		addEvents(tree, 3, 7, "Ethernet");
	}

	/**
	 * Fills the registry with the Ethernet catalogue rooted at 7.tree.1.module (alarms) and
	 * 7.tree.2.module (log entries): hardware and software faults, the diagnostic states of the
	 * two channels and four ports, channel and port failures and the dropped-frame thresholds.
	 * Indices run from 0 in the order the entries are added; parents come before their children.
	 */
	static void addEvents(EventRegistry registry, int tree, int module, String label)
	{
		// Clearing first makes each call replace the registry's contents rather than append to
		// them, so indices start at 0 again.
		registry.clear();
		Adder add = new Adder(registry, new int[] { 7, tree, 1, module });
		add.group(new int[0], label);
		add.group(new int[] { 1 }, "Hardware");
		add.group(new int[] { 1, 1 }, "Component failure");
		// Path {1, 1, 1} under root {7, 3, 1, 7} becomes 7.3.1.7.1.1.1.
		add.leaf(new int[] { 1, 1, 1 }, "FPGA software load failure", Severity.CRITICAL);
		add.leaf(new int[] { 1, 1, 2 }, "EEPROM failure", Severity.MINOR);
		add.leaf(new int[] { 1, 1, 3 }, "Switch failure", Severity.CRITICAL);
		add.group(new int[] { 2 }, "Software");
		add.leaf(new int[] { 2, 1 }, "Configuration not supported", Severity.MAJOR);
		add.leaf(new int[] { 2, 2 }, "Software / hardware incompatible", Severity.MAJOR);
		add.group(new int[] { 3 }, "Diagnostic");
		add.group(new int[] { 3, 1 }, "Traffic");
		add.group(new int[] { 3, 1, 1 }, "Channel");
		for (int c = 1; c <= 2; c++)
		{
			add.group(new int[] { 3, 1, 1, c }, "Channel " + c);
			add.leaf(new int[] { 3, 1, 1, c, 1 }, "Channel " + c + " PRBS active", Severity.MINOR);
			add.leaf(new int[] { 3, 1, 1, c, 2 }, "Channel " + c + " loopback active", Severity.MINOR);
		}
		add.group(new int[] { 3, 1, 2 }, "Port");
		for (int p = 1; p <= 4; p++)
		{
			add.group(new int[] { 3, 1, 2, p }, "Port " + p);
			add.leaf(new int[] { 3, 1, 2, p, 1 }, "Port " + p + " loopback active", Severity.MINOR);
			add.leaf(new int[] { 3, 1, 2, p, 2 }, "Port " + p + " monitoring", Severity.MINOR);
		}
		add.group(new int[] { 4 }, "Traffic error");
		add.group(new int[] { 4, 1 }, "Transport channel failure");
		for (int c = 1; c <= 2; c++)
		{
			add.group(new int[] { 4, 1, c }, "Channel " + c);
			add.leaf(new int[] { 4, 1, c, 1 }, "Channel " + c + " switch packet errors", Severity.MINOR);
			add.leaf(new int[] { 4, 1, c, 2 }, "Channel " + c + " link down", Severity.MAJOR);
			add.leaf(new int[] { 4, 1, c, 3 }, "Channel " + c + " link degraded", Severity.MINOR);
		}
		add.group(new int[] { 4, 2 }, "Port failure");
		for (int p = 1; p <= 4; p++)
		{
			add.group(new int[] { 4, 2, p }, "Port " + p);
			add.leaf(new int[] { 4, 2, p, 1 }, "Port " + p + " link failure", Severity.MINOR);
		}
		add.group(new int[] { 4, 3 }, "Excessive dropped frames");
		// Each share becomes leaf i + 1 below 4.3, so 10 gets arc 1 and 80 gets arc 4.
		int[] shares = { 10, 20, 40, 80 };
		for (int i = 0; i < shares.length; i++)
		{
			add.leaf(new int[] { 4, 3, i + 1 }, shares[i] + "% of frames dropped", Severity.MINOR);
		}
		// The alarm part adds 55 definitions (indices 0 to 54), so the log Adder starts at
		// add.next, which is 55, and its 16 entries take indices 55 to 70 without clashing.
		Adder log = new Adder(registry, new int[] { 7, tree, 2, module }, add.next);
		String[] entries = { "Event system restart", "Event log activity suspended", "Event log activity resumed",
				"Traffic alignment error", "Excessive dropped frames", "Unsupported configuration",
				"Automatic learning disabled", "Automatic learning enabled", "ATU flushed", "MAC ageing time changed",
				"Max MTU size changed", "RWPR enabled", "RWPR disabled", "RWPR network changed",
				"Rapid TC failure detect enabled", "Rapid TC failure detect disabled" };
		for (int i = 0; i < entries.length; i++)
		{
			// Every log entry gets INFO severity and arcs 1 to 16 in array order, so reordering
			// the array changes their OIDs and their indices.
			log.leaf(new int[] { i + 1 }, entries[i], Severity.INFO);
		}
	}

	/**
	 * Adds definitions below a root OID with running indices.
	 */
	private static final class Adder
	{
		private final EventRegistry registry;
		private final int[] root;
		/**
		 * Package-private so addEvents can read where the alarm numbering stopped; leaf advances
		 * it after each add.
		 */
		int next;

		Adder(EventRegistry registry, int[] root)
		{
			this(registry, root, 0);
		}

		Adder(EventRegistry registry, int[] root, int first)
		{
			this.registry = registry;
			this.root = root;
			this.next = first;
		}

		void group(int[] path, String name)
		{
			// A group is a definition with Severity.NONE, so it uses up an index like any leaf.
			leaf(path, name, Severity.NONE);
		}

		void leaf(int[] path, String name, Severity severity)
		{
			// The OID is root followed by path; neither array is changed, so the same root serves
			// every call.
			int[] oid = new int[root.length + path.length];
			System.arraycopy(root, 0, oid, 0, root.length);
			System.arraycopy(path, 0, oid, root.length, path.length);
			registry.add(new EventDefinition(new EventOID(oid), name, next++, severity, null));
		}
	}
}
