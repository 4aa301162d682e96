package unnamed;

/**
 * The problem indicators of the auxiliary and alarm I/O plug-in of MTI2 terminals: those of
 * ProblemStatus over the plug-in's branch 7.4.1.5 of the event tree.
 */
public final class Mti2ProblemStatus extends ProblemStatus
{
	/**
	 * The branch handed to ProblemStatus; it is also the root of the table that Mti2EventUpdater
	 * fills.
	 */
	private static final String BRANCH = "7.4.1.5";

	public Mti2ProblemStatus(String name, AlarmDefinitions definitions, Startable alarms, ObjectDirectory directory, PhysicalLocation location, RootModel device, Context context)
	{
		super(name, definitions, alarms, directory, location, BRANCH, device, context);
	}
}
