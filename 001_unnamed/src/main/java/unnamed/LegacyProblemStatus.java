package unnamed;

/**
 * The problem indicators of the auxiliary and alarm I/O plug-in of terminals without MTI2: those of
 * ProblemStatus over the plug-in's branch 7.3.1.5 of the event tree.
 */
public final class LegacyProblemStatus extends ProblemStatus
{
	/**
	 * This is the same branch that LegacyEventUpdater fills with its entries.
	 */
	private static final String BRANCH = "7.3.1.5";

	public LegacyProblemStatus(String name, AlarmDefinitions definitions, Startable alarms, ObjectDirectory directory, PhysicalLocation location, RootModel device, Context context)
	{
		super(name, definitions, alarms, directory, location, BRANCH, device, context);
	}
}
