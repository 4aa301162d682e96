package unnamed;

/**
 * The problem status model of a radio card: its problem indicators, by indicator set, as the
 * status panels and the alarm severity probe read them.
 */
public interface BusMonitor extends DataSource, ModelListener2
{
}
