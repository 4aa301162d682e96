package unnamed;

/**
 * Renders a cell of the Ethernet port table whose value is chosen from a list, such as the speed
 * and duplex of a port; the same as ChoiceCell.
 */
public class PortCellRenderer extends ChoiceCell
{
	/**
	 * Both flags go to ChoiceCell as they are.
	 */
	public PortCellRenderer(boolean labels, boolean options)
	{
		super(labels, options);
	}
}
