package unnamed;

/**
 * The source of a tributary lines panel: it loads the panel's configuration and reports the
 * loopback and AIS timer states of each line; releaseListeners lets go of the listeners it holds.
 */
public interface LineDataSource extends ConfigSource, ControlInterface
{
	void releaseListeners();
}
