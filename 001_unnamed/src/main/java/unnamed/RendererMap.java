package unnamed;

/**
 * Finds the renderer drawn for an item of a unit diagram.
 */
public interface RendererMap
{
	/**
	 * The renderer registered for the item, or null when none was drawn for it.
	 */
	ItemRenderer getRenderer(Object item);
}
