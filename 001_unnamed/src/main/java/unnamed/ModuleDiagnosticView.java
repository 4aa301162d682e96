package unnamed;

/**
 * The combined diagnostic view model of a plug-in module that is not one of a protected pair: the
 * module's own diagnostics are the whole view, so it depends on nothing and is active while
 * enabled; the models that read only while the diagnostic view is active follow it.
 */
public final class ModuleDiagnosticView extends AbstractModel implements CombinedDiagnosticViewModel
{
	/**
	 * All behaviour comes from AbstractModel; the owner is passed on as given.
	 */
	public ModuleDiagnosticView(Owner owner)
	{
		super(owner);
	}
}
