package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the terminal that sit in its locations, configured or detected, in location order:
 * the modules whose software, versions and data the software and help-desk models work on.
 */
public class SlotComponentsModel extends BaseModel implements NodeProvider
{
	private final ComponentInfo info;
	private final Source source;
	private final ObjectDirectory directory;
	private final ConfigNode node;

	public SlotComponentsModel(Context context, ComponentInfo info, Source source, ObjectDirectory directory, ConfigNode node, Context3 environment)
	{
		super(context);
		// node is not checked and may be null; getNode then returns null.
		Preconditions.checkNotNull(info, source, directory);
		this.info = info;
		this.source = source;
		this.directory = directory;
		this.node = node;
		register(source);
	}

	public final NodeEntry[] getNodes()
	{
		PhysicalLocation[] locations = source.getLocations();
		List result = new ArrayList();
		for (int i = 0; i < locations.length; i++)
		{
			// Locations with no card, or with a card of type NONE, are left out, so the result can
			// be shorter than the locations.
			NodeEntry card = source.findCard(locations[i]);
			if (card != null && card.getType() != CardType.NONE)
				result.add(card);
		}
		return (NodeEntry[])result.toArray(new NodeEntry[result.size()]);
	}

	/**
	 * Whether the card at the location has been detected, so that it can answer.
	 */
	public final boolean isPresent(PhysicalLocation location)
	{
		return directory.isNodeReadable(location);
	}

	/**
	 * The name of a slot component within the terminal, such as "Terminal/Slot 1".
	 */
	public final String getQualifiedName(PhysicalComponent component)
	{
		return info.getContainer().getName() + "/" + component.getLocation().getName();
	}

	public final ConfigNode getNode()
	{
		return node;
	}
}
