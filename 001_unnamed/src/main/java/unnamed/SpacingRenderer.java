package unnamed;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows the Tx/Rx frequency spacing choices (in MHz) of a link plug-in: a number with at most
 * three decimal places and no trailing zeros, e.g. 119 or 311.32; anything else by its text.
 */
public final class SpacingRenderer extends DefaultListCellRenderer
{
	/**
	 * "#" drops trailing zeros, and "0" keeps a leading digit, so 0.5 shows as 0.5 and 119.0 as
	 * 119.
	 */
	private final DecimalFormat format = new DecimalFormat("0.###");

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused)
	{
		// A value that is not a number goes to the default renderer unchanged.
		Object shown = (value instanceof Number) ? format.format(value) : value;
		return super.getListCellRendererComponent(list, shown, index, selected, focused);
	}
}
