package unnamed;

import wmt.common.framework.EventOID;

/**
 * The status indicators of the auxiliary and alarm I/O plug-in, indicator set 0: replacement
 * required for a component failure, a system failure while an auxiliary port loses data, and a
 * system warning while an alarm input is raised. The alarms lie under 7.4.1.5 on MTI2 terminals
 * and under 7.3.1.5 on others.
 */
public class AuxPortStatusModel extends AlarmIndicator
{
	private static final int ALARM_INPUTS = 6;

	private final String root;

	public AuxPortStatusModel(String name, UsedAlarmDefinitions alarmsModel, Startable alarmSensor, boolean hasMti2, Context context)
	{
		super(name, alarmsModel, alarmSensor, context);
		// The root is chosen once here, and every condition OID below is built on it.
		root = hasMti2 ? "7.4.1.5" : "7.3.1.5";
	}

	public void initialize()
	{
		// On MTI2 terminals, for example, 7.4.1.5.1.1 maps to replacement required and 7.4.1.5.3.1
		// to system failure.
		addIndicator(0, SeverityStatus.replacementRequired, createCondition(new EventOID(root + ".1.1"), true));
		addIndicator(0, SeverityStatus.systemFailure, createCondition(new EventOID(root + ".3.1"), true));
		// The inputs are root.2.1 to root.2.6, and any one of them raised gives the system
		// warning.
		EventOID[] inputs = new EventOID[ALARM_INPUTS];
		for (int i = 0; i < inputs.length; i++)
			inputs[i] = new EventOID(root + ".2." + (i + 1));
		addIndicator(0, SeverityStatus.systemWarning, createAnyCondition(inputs, true));
	}

	/**
	 * The status cell of a port row: the plug-in's indicators, set 0, the only set it has.
	 */
	public NamedIconItem[] applyTo(int row)
	{
		// The row is not read, so every port row shows the same indicators.
		return getIndicators(0);
	}
}
