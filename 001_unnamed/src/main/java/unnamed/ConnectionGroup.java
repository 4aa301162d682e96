package unnamed;

/**
 * The wires between one pair of poles, with the severity found at each pole and the more severe
 * of the two.
 */
public final class ConnectionGroup
{
	private final Wire[] wires;
	private final Connectable startPole;
	private final Connectable endPole;
	private final Severity severity;
	private final Severity startSeverity;
	private final Severity endSeverity;

	public ConnectionGroup(Wire[] wires, Connectable startPole, Connectable endPole, Severity severity,
		Severity startSeverity, Severity endSeverity)
	{
		this.wires = wires;
		this.startPole = startPole;
		this.endPole = endPole;
		// severity is stored as passed; the constructor does not work it out from the two ends.
		this.severity = severity;
		this.startSeverity = startSeverity;
		this.endSeverity = endSeverity;
	}

	public Wire[] getWires()
	{
		// A copy, so callers cannot change the group's wires; the poles and severities are shared.
		return (Wire[])wires.clone();
	}

	public Connectable getStartPole()
	{
		return startPole;
	}

	public Connectable getEndPole()
	{
		return endPole;
	}

	public Severity getSeverity()
	{
		return severity;
	}

	public Severity getStartSeverity()
	{
		return startSeverity;
	}

	public Severity getEndSeverity()
	{
		return endSeverity;
	}
}
