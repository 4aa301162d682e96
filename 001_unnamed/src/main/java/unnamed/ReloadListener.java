/*
 * Update callback that refreshes its BottomPanel on every reported update.
 */
package unnamed;

public final class ReloadListener implements UpdateCallback
{
	private final BottomPanel target;

	public ReloadListener( final BottomPanel target )
	{
		this.target = target;
	}

	public final void onUpdate()
	{
		BottomPanel.refresh( target );
	}

}
