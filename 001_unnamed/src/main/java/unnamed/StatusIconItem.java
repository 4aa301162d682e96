package unnamed;

import javax.swing.Icon;

/**
 * Describes a table column whose cells show status icons: a sample icon that gives the size of
 * one icon, and how many icons a cell shows side by side.
 */
public final class StatusIconItem implements Cell
{
	public final Icon icon;

	/**
	 * How many icons a cell shows side by side; icon gives one icon's size.
	 */
	public final int iconCount;

	public StatusIconItem(Icon icon, int iconCount)
	{
		this.icon = icon;
		this.iconCount = iconCount;
	}
}
