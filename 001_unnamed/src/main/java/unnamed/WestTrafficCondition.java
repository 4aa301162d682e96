package unnamed;

/**
 * Shown while the West side of the ring carries traffic: its state and lock timer are normal.
 */
final class WestTrafficCondition implements DisplayCondition
{
	private final RingNodeView view;

	WestTrafficCondition(RingNodeView view)
	{
		this.view = view;
	}

	public boolean isShown()
	{
		return RingNodeView.checkRemote(view);
	}
}
