package unnamed;

import wmt.common.framework.EventOID;

/**
 * The problem indicators of a plug-in for the status panels, indicator set 0: replacement required
 * for a component failure, a configuration problem for a software alarm, diagnostics active, a
 * system failure for a traffic error (each met while any alarm raised lies in that branch of the
 * plug-in's event tree, such as 7.3.1.12.1.1), and plug-in incorrect while the plug-in's slot is
 * not active. The branch is given, or else taken from the first alarm definition, the root of the
 * catalogue; the slot is given, or else found in the directory by the name of the plug-in's node.
 */
public class ProblemStatus extends AlarmIndicator
{
	private final AlarmDefinitions definitions;
	private final ObjectDirectory directory;
	private final PhysicalLocation location;
	private final Node2 node;
	private final String branch;
	private final RootModel device;

	public ProblemStatus(String name, AlarmDefinitions definitions, Startable alarms, ObjectDirectory directory,
			PhysicalLocation location, RootModel device, Context context)
	{
		// Here the location is given and no node is set. The branch is taken from the first alarm
		// definition.
		this(name, definitions, alarms, directory, location, null, null, device, context);
	}

	public ProblemStatus(Context3 terminal, ComputedAttributeSource definitions, Startable alarms,
			PhysicalComponentInfo directory, Node2 node, RootModel device, Owner owner)
	{
		// The name and context come from the owner, which must be a Context. The location stays
		// null, so the node is required. The terminal is set only after the chain has run.
		this(((Context) owner).getName(), definitions, alarms, directory, null, node, null, device, (Context) owner);
		setContext(terminal);
	}

	protected ProblemStatus(String name, AlarmDefinitions definitions, Startable alarms, ObjectDirectory directory,
			PhysicalLocation location, String branch, RootModel device, Context context)
	{
		this(name, definitions, alarms, directory, location, null, branch, device, context);
		// Here both the location and the branch are required. They are checked after the chained
		// constructor, which must run first.
		Preconditions.requireNonNull(location, branch);
	}

	private ProblemStatus(String name, AlarmDefinitions definitions, Startable alarms, ObjectDirectory directory,
			PhysicalLocation location, Node2 node, String branch, RootModel device, Context context)
	{
		super(name, definitions, alarms, context);
		Preconditions.requireNonNull(directory, device);
		// At least one of the location and the node must be given. getLocation and toString fall
		// back to the node when the location is null.
		if (location == null && node == null)
		{
			throw new NullPointerException();
		}
		this.definitions = definitions;
		this.directory = directory;
		this.location = location;
		this.node = node;
		this.branch = branch;
		this.device = device;
		addDependency(directory, true);
	}

	public void initialize()
	{
		addIndicator(0, SeverityStatus.replacementRequired, branchCondition(".1.1"));
		addIndicator(0, SeverityStatus.configurationProblem, branchCondition(".2"));
		addIndicator(0, SeverityStatus.diagnosticsActive, branchCondition(".3"));
		addIndicator(0, SeverityStatus.systemFailure, branchCondition(".4"));
		addIndicator(0, SeverityStatus.plugInIncorrect, new ChangeListener2()
		{
			public final boolean isMet()
			{
				PhysicalLocation slot = getLocation();
				// Nothing is reported while the directory is busy. A slot that cannot be found
				// counts as not active.
				return !directory.isBusy() && (slot == null || !directory.isNodeActive(slot));
			}
		});
	}

	private EventDefinition[] listDefinitions()
	{
		if (definitions instanceof ComputedAttributeSource)
		{
			return ((ComputedAttributeSource) definitions).getDefinitions();
		}
		if (definitions instanceof EventRegistry)
		{
			return ((EventRegistry) definitions).getDefinitions();
		}
		// Definitions of any other kind give null. The branch then stays unknown unless it was
		// given, and the alarm conditions are never met.
		return null;
	}

	/**
	 * The dotted OID of the plug-in's branch of the event tree; null while it cannot be known.
	 */
	public final String getBranch()
	{
		if (branch != null)
		{
			return branch;
		}
		EventDefinition[] all = listDefinitions();
		return all == null || all.length == 0 ? null : all[0].oid.getDotString();
	}

	/**
	 * The slot of the plug-in; null while its node is not in the directory.
	 */
	public final PhysicalLocation getLocation()
	{
		// The node is looked up by name on every call. The result is null while the directory does
		// not know the node.
		return location != null ? location : directory.findNode(node.getName());
	}

	/**
	 * Met while any alarm below the part of the plug-in's branch is raised. The alarms are known
	 * only when the definitions can be listed; until then the condition is not met.
	 */
	private ChangeListener2 branchCondition(final String part)
	{
		return new ChangeListener2()
		{
			public final boolean isMet()
			{
				String root = getBranch();
				EventDefinition[] all = listDefinitions();
				if (root == null || all == null || checkUnavailable(ProblemStatus.this))
				{
					return false;
				}
				String prefix = root + part + ".";
				for (int i = 0; i < all.length; i++)
				{
					EventOID oid = all[i].oid;
					// Definitions with severity NONE never count.
					if (all[i].severity != Severity.NONE && oid.getDotString().startsWith(prefix)
							&& evaluate(ProblemStatus.this, oid))
					{
						return true;
					}
				}
				return false;
			}
		};
	}

	public String toString()
	{
		return "Problem status of " + (location != null ? String.valueOf(location) : node.getName()) + " on "
				+ device.getProductType();
	}
}
