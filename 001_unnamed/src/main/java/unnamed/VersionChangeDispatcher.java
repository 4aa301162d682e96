/*
 * Casts each listener to UpdateListener and each event to VersionChangeTask, then calls
 * versionChanged.
 */
package unnamed;

/**
 * Dispatches VersionChangeTasks to UpdateListeners.
 */
public final class VersionChangeDispatcher extends EventDispatcher3
{
	protected final void deliver(Object listener, Object event)
	{
		((UpdateListener) listener).versionChanged((VersionChangeTask) event);
	}
}
