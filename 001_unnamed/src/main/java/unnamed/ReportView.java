package unnamed;

import javax.swing.JPanel;

/**
 * A report shown in a report host: the panel that displays it.
 */
public interface ReportView
{
	/**
	 * The panel the host puts in its centre.
	 */
	JPanel getPanel();
}
