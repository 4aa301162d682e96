package unnamed;

/**
 * What the module selector's lists show for each module: the same as the system view's unit list.
 */
public class ModuleRenderer extends ContextMenuHandler
{
	public ModuleRenderer(Sensor problems, LocationConfigModel location)
	{
		// The problems sensor and the location model go unchanged to ContextMenuHandler.
		super(problems, location);
	}
}
