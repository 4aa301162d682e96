package unnamed;

/**
 * The software versions of the components: getInfo gives the active software of a component,
 * getVersion the other version it holds (transferred, inactive or rolled back to).
 */
public interface VersionInfoSource
{
	VersionInfo getInfo(PhysicalComponent component);

	/**
	 * Unlike getInfo, this is the version the component holds but does not run.
	 */
	VersionInfo getVersion(PhysicalComponent component);
}
