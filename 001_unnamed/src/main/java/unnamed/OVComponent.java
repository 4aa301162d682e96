package unnamed;

/**
 * The combined diagnostic view model of a protected terminal, shared by its diagnostic pages: it
 * depends on and follows the diagnostic views of the two units, the protection diagnostics status
 * view, the unit protection model and the terminal's root component, so the models that follow it
 * hear of a change in any of them.
 */
public class OVComponent extends AbstractModel implements CombinedDiagnosticViewModel
{
	private final Object deferredQueue;

	public OVComponent(Context context, ComponentSupport first, ComponentSupport second, ComponentSupport status,
			Object deferredQueue, PrimarySecondaryUnit unitProtection, ModelListener2 root)
	{
		super(context);
		// The deferred queue is left out of this check and is used only by toString.
		Preconditions.checkNotNull(new Object[] { first, second, status, unitProtection, root });
		this.deferredQueue = deferredQueue;
		register(first);
		register(second);
		register(status);
		register(unitProtection);
		register(root);
	}

	public String toString()
	{
		return "OVComponent[" + modelName + ", queue=" + deferredQueue + "]";
	}
}
