package unnamed;

import java.util.List;

/**
 * The factory details part of the as-built report: what the terminal is, by its description and
 * kind.
 */
public class FactoryModel extends ReportPart
{
	private final LogicalComponentModel target;

	public FactoryModel(ItemFactory items, LogicalComponentModel target, Context context)
	{
		super(context, items, "Factory details");
		Preconditions.checkNotNull(target);
		this.target = target;
		listenTo(target);
	}

	public final void collect(List result)
	{
		result.add(newItem(null, "Terminal", target.getDescription()));
		result.add(newItem(null, "Kind", target.getKindName()));
		// Expects the target to have a container; a null one throws here.
		result.add(newItem(null, "Location", target.getContainer().getName()));
	}
}
