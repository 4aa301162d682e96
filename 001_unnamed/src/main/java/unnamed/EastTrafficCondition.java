package unnamed;

/**
 * Shown while the East side of the ring carries traffic: its state and lock timer are normal.
 */
final class EastTrafficCondition implements DisplayCondition
{
	private final RingNodeView view;

	EastTrafficCondition(RingNodeView view)
	{
		this.view = view;
	}

	public boolean isShown()
	{
		// Decided by RingNodeView's local check on this view.
		return RingNodeView.checkLocal(view);
	}
}
