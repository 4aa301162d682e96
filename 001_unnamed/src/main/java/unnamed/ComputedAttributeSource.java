package unnamed;

/**
 * The alarm definitions of a terminal, as the problem status models see them: besides looking one
 * up, they can list them all, to work out which alarms lie in a branch of the event tree.
 */
public interface ComputedAttributeSource extends AlarmDefinitions
{
	/**
	 * Every definition the terminal has, so a branch of the event tree can be scanned.
	 */
	EventDefinition[] getDefinitions();
}
