package unnamed;

/**
 * The problem indicators of the Ethernet module for the status panels (see ProblemStatus), on the
 * module's given branch of the event tree (7.4.1.7, 7.3.1.7 or 7.3.1.12 by platform and product).
 */
public final class ProblemStatusView extends ProblemStatus
{
	public ProblemStatusView(String name, AlarmDefinitions definitions, Startable alarms, ObjectDirectory directory,
			PhysicalLocation location, String branch, RootModel device, Context context)
	{
		// Unlike ProblemStatus's public constructor, this one requires both the location and the
		// branch.
		super(name, definitions, alarms, directory, location, branch, device, context);
	}
}
