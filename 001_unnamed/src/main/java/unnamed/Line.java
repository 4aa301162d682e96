package unnamed;

/**
 * A model that gives one alarm severity, such as the alarm severity of a unit or of a circuit
 * path; its severity is read only while it is available.
 */
public interface Line extends ModelListener2
{
	Severity getSeverity();
}
