package unnamed;

/**
 * Shown while the West side of the ring carries traffic: its state and lock timer are normal.
 */
final class RingNodeView$2 implements DisplayCondition
{
	private final RingNodeView view;

	RingNodeView$2(RingNodeView view)
	{
		this.view = view;
	}

	public boolean isShown()
	{
		return RingNodeView.checkRemote(view);
	}
}
