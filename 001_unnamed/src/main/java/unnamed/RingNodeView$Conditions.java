package unnamed;

/**
 * Conditions built from other conditions of a ring view.
 */
final class RingNodeView$Conditions
{
	private RingNodeView$Conditions()
	{
	}

	/**
	 * Shown exactly while the given condition is not: the side is cut and the ring wraps.
	 */
	static DisplayCondition derive(final DisplayCondition condition)
	{
		// Reads the given condition on every call, so it follows later changes rather than a
		// snapshot.
		return new DisplayCondition()
		{
			public boolean isShown()
			{
				return !condition.isShown();
			}
		};
	}
}
