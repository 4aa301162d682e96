package unnamed;

/**
 * A diagram node drawn as the ends of a link side by side, such as a radio card with its ODU;
 * endpoints are the renderers of the ends, near end first.
 */
public abstract class LinkRenderer implements ItemRenderer
{
	public final ItemRenderer[] endpoints;

	protected LinkRenderer(ItemRenderer[] endpoints)
	{
		// The array is kept as given, not copied.
		this.endpoints = endpoints;
	}
}
