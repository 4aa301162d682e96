package unnamed;

/**
 * A view's part in the life of a settings page: whether it is ready and may be started, and the
 * apply and revert of its edits.
 */
public interface Lifecycle
{
	boolean isReady();

	boolean canStart();

	void apply();

	void revert();
}
