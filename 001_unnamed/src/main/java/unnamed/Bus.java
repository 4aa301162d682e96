package unnamed;

/**
 * The protection diagnostics status of a protected node, polled from the terminal: the sensor of
 * the node as a whole and those of its primary and secondary units, and whether the status has
 * been read.
 */
public interface Bus
{
	Widget widget();

	Widget primary();

	Widget secondary();

	boolean isReady();
}
