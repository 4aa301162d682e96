package unnamed;

/**
 * Shown while the East side of the ring carries traffic: its state and lock timer are normal.
 */
final class RingNodeView$6 implements DisplayCondition
{
	private final RingNodeView view;

	RingNodeView$6(RingNodeView view)
	{
		this.view = view;
	}

	public boolean isShown()
	{
		return RingNodeView.checkLocal(view);
	}
}
