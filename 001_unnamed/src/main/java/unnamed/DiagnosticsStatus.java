package unnamed;

/**
 * The alarm indicators of a card's tributaries or bus tributaries: diagnostics active while any
 * diagnostic alarm of the card is raised, and a system failure while any traffic error alarm is.
 * They form indicator set 0.
 */
public final class DiagnosticsStatus extends AlarmIndicator
{
	private final DeviceDescriptor descriptor;

	public DiagnosticsStatus(Context3 terminal, DeviceDescriptor descriptor, Startable alarms, Owner owner)
	{
		// The owner must also be a Context, or this cast throws ClassCastException.
		super(descriptor.getName() + " status", descriptor, alarms, (Context) owner);
		this.descriptor = descriptor;
		setContext(terminal);
	}

	public void initialize()
	{
		addIndicator(0, SeverityStatus.diagnosticsActive, branchCondition(".3"));
		addIndicator(0, SeverityStatus.systemFailure, branchCondition(".4"));
	}

	private ChangeListener2 branchCondition(final String branch)
	{
		return new ChangeListener2()
		{
			public final boolean isMet()
			{
				// While checkUnavailable holds for this status, no indicator is raised, whatever
				// the alarms.
				if (checkUnavailable(DiagnosticsStatus.this))
				{
					return false;
				}
				String prefix = descriptor.getEventRoot().getDotString() + branch + ".";
				EventDefinition[] all = descriptor.getDefinitions();
				for (int i = 0; i < all.length; i++)
				{
					// Definitions of severity NONE never raise an indicator.
					if (all[i].severity != Severity.NONE && all[i].oid.getDotString().startsWith(prefix)
							&& evaluate(DiagnosticsStatus.this, all[i].oid))
					{
						return true;
					}
				}
				return false;
			}
		};
	}
}
