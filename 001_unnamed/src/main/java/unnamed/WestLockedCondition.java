package unnamed;

/**
 * Shown while the West side held by its lock timer: the timer runs with a value other than NORMAL.
 */
final class WestLockedCondition implements DisplayCondition
{
	private final RingNodeView view;

	WestLockedCondition(RingNodeView view)
	{
		this.view = view;
	}

	public boolean isShown()
	{
		RingState value = RingNodeView.getRemoteValue(view);
		// OFF counts as not held, just like NORMAL.
		return value != RingState.OFF && value != RingState.NORMAL;
	}
}
