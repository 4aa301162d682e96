package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The renderers a node builder drew, by the item each one shows. Registering an item again
 * replaces its renderer.
 */
public final class NodeRegistry implements RendererMap
{
	private final Map renderers = new HashMap();

	public final void register(Object item, ItemRenderer renderer)
	{
		renderers.put(item, renderer);
	}

	public final ItemRenderer getRenderer(Object item)
	{
		// Null when no renderer was registered. Items are matched by equals and hashCode.
		return (ItemRenderer) renderers.get(item);
	}
}
