package unnamed;

import java.awt.Dimension;

/**
 * Describes a table column whose cells show status icons: the size of one icon and how many icons
 * a cell shows side by side.
 */
public final class StatusRenderer implements Cell
{
	/**
	 * Passed with iconCount to the icon row builder of each cell.
	 */
	public final Dimension iconSize;
	public final int iconCount;

	public StatusRenderer(Dimension iconSize, int iconCount)
	{
		this.iconSize = iconSize;
		this.iconCount = iconCount;
	}
}
