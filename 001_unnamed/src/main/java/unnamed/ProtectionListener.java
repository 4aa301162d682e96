package unnamed;

/**
 * A timed control as its runner sees it: whether it may start, whether it is running with its
 * data ready, and the count its view is set to.
 */
public interface ProtectionListener
{
	boolean canStart();

	boolean isRunningAndReady();

	int getViewCount();
}
