package unnamed;

/**
 * A plug-in module of the terminal as its part information report sees it: the parts it is made
 * of, the module itself first.
 */
public interface PlugIn
{
	PartInfo[] getParts();
}
