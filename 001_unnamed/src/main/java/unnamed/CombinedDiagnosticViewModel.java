package unnamed;

/**
 * The diagnostic view model shared by the pages of a terminal: models that feed the diagnostic
 * view follow it, and read from the terminal only while it is active.
 */
public interface CombinedDiagnosticViewModel extends ModelListener2, Model
{
}
