package unnamed;

/**
 * A module of the unit tree that a plug-in view configures: it tells whether its parameters still
 * have to be set up, and the status to show while it cannot be configured.
 */
public interface ModuleEditNode extends EditHost
{
	/**
	 * True while the module's parameters still have to be set up before configuring.
	 */
	boolean isSetupRequired();

	NamedIcon2 getStatusIcon();
}
