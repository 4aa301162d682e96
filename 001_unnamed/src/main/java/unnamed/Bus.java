package unnamed;

/**
 * The protection diagnostics status of a protected node, polled from the terminal: the widgets
 * telling which unit is Tx online (widget), which unit's receiver is online writing to the bus
 * (primary) and which unit's ODU that receiver takes its data from (secondary), and whether the
 * status has been read.
 */
public interface Bus
{
	Widget widget();

	Widget primary();

	Widget secondary();

	/**
	 * Until this is true, the three widgets have not been read from the terminal.
	 */
	boolean isReady();
}
