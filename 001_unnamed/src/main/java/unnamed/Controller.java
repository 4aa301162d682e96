package unnamed;

/**
 * A model of the terminal's diagnostic and protection controls that the control widgets are bound
 * to: it reports the timer state of each control, is read again with reload, refreshed after
 * the widgets commit, and deactivated when its view goes away.
 */
public interface Controller extends ControlInterface
{
	void reload();

	/**
	 * Runs after the bound widgets commit; reload is the call that reads the terminal again.
	 */
	void refresh();

	void deactivate();
}
