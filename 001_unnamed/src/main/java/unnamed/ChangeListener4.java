package unnamed;

/**
 * Tracker told about the changes of a service it depends on: warnings, availability and failures
 * arrive as DependantEvents.
 */
public interface ChangeListener4
{
	void onDependantEvent(DependantEvent event);
}
