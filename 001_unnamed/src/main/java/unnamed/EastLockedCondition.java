package unnamed;

/**
 * Shown while the East side held by its lock timer: the timer runs with a value other than NORMAL.
 */
final class EastLockedCondition implements DisplayCondition
{
	private final RingNodeView view;

	EastLockedCondition(RingNodeView view)
	{
		this.view = view;
	}

	public boolean isShown()
	{
		RingState value = RingNodeView.getLocalValue(view);
		// OFF and NORMAL hide it; any other state shows it.
		return value != RingState.OFF && value != RingState.NORMAL;
	}
}
