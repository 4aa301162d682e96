package unnamed;

/**
 * The diagnostic view of a tributary card: its tributary and bus tributary diagnostics side by
 * side, with a summary of the loopbacks set in each for the chassis the card sits in.
 */
public final class DiagnosticsComparison extends AbstractModel
{
	private final DiagnosticsGroup tributaries;
	private final DiagnosticsGroup busTributaries;
	private final BuilderOptions chassis;

	public DiagnosticsComparison(Owner owner, DiagnosticsGroup tributaries, DiagnosticsGroup busTributaries,
			BuilderOptions chassis)
	{
		super(owner);
		Preconditions.requireNonNull(tributaries, busTributaries, chassis);
		this.tributaries = tributaries;
		this.busTributaries = busTributaries;
		this.chassis = chassis;
		// Both groups are registered with this model after the null check, so neither may be null.
		autoReload = false;
		register(tributaries);
		register(busTributaries);
	}

	public final DiagnosticsGroup getTributaries()
	{
		return tributaries;
	}

	public final DiagnosticsGroup getBusTributaries()
	{
		return busTributaries;
	}

	public final boolean isAnySet()
	{
		// The loopbacks counted are those set, whether or not they are in effect.
		return tributaries.getSetCount() + busTributaries.getSetCount() > 0;
	}

	public final String getSummary()
	{
		int tribs = tributaries.getSetCount();
		int bus = busTributaries.getSetCount();
		if (tribs + bus == 0)
		{
			return chassis.displayName + ": no loopbacks set";
		}
		// Each count takes its own plural: 1 and 2 give "<name>: 1 tributary loopback, 2 bus
		// tributary loopbacks set".
		return chassis.displayName + ": " + tribs + (tribs == 1 ? " tributary loopback, " : " tributary loopbacks, ") + bus
				+ (bus == 1 ? " bus tributary loopback set" : " bus tributary loopbacks set");
	}
}
