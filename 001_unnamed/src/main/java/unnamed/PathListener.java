package unnamed;

/**
 * Is told which paths and path types a tributary capacity needs.
 */
public interface PathListener
{
	/**
	 * Called for each path the tributary needs; PathMode values arrive here, since PathMode
	 * implements Path.
	 */
	void addPath(TributaryCapacityType tributary, Path path);

	void addPathType(TributaryCapacityType tributary, PathType type);
}
