package unnamed;

/**
 * Tells each UpdateCallback it is handed that the state of the current connection has changed.
 */
public final class StateChangedEvent implements ValueConsumer
{
	/**
	 * The listener must be an UpdateCallback, or the cast throws ClassCastException.
	 */
	public final void accept(Object listener)
	{
		((UpdateCallback) listener).onUpdate();
	}
}
