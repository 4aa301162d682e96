package unnamed;

/**
 * Told when a property changes. It can be added wherever a ChangeListener3 is taken: each change
 * arrives as a PropertyEvent with the same source and flag.
 */
public interface PropertyListener extends ChangeListener3
{
	void stateChanged(PropertyEvent event);

	default void onChange(ChangeEvent2 event)
	{
		// Each change is wrapped in a new PropertyEvent, so implementers only need stateChanged.
		stateChanged(new PropertyEvent(event));
	}
}
