package unnamed;

/**
 * The labels of the points of a connectable, numbered from 1.
 */
public interface PointLabels
{
	/**
	 * Number of points. Labels run from 1 to this value.
	 */
	int size();

	/**
	 * The label of the given point, from 1 to size().
	 */
	String labelAt(int point);
}
