package unnamed;

/**
 * Decides whether an icon layer of a ring view is shown.
 */
public interface DisplayCondition
{
	/**
	 * A shared condition that shows the layer in every case.
	 */
	DisplayCondition ALWAYS = new DisplayCondition()
	{
		public boolean isShown()
		{
			return true;
		}
	};

	boolean isShown();
}
