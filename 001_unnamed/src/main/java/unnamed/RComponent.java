package unnamed;

/**
 * The protection view model of a node: it depends on and follows the protection model and the
 * node's logical component, so the protection views built on it hear of a change in either.
 */
public class RComponent extends AbstractModel
{
	public RComponent(Controller2 protection, LogicalComponent node, Context context)
	{
		super(context);
		// Both are required before either is registered.
		Preconditions.checkNotNull(protection, node);
		register(protection);
		register(node);
	}
}
