package unnamed;

/**
 * The alarm definitions of the terminal that are in use.
 */
public interface UsedAlarmDefinitions extends AlarmDefinitions
{
	EventDefinition[] getDefinitions();
}
