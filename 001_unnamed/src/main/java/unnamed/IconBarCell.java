package unnamed;

import javax.swing.Icon;

/**
 * Cell of a column that shows a bar of icons: the icon and the value (an icon count or a label
 * shown beside one icon) give the smallest cell the column is sized for.
 */
public class IconBarCell implements Cell
{
	public final Icon icon;
	public final Object value;

	public IconBarCell(Icon icon, int count)
	{
		this.icon = icon;
		// The count is boxed, so value is always an Integer or a String.
		this.value = new Integer(count);
	}

	public IconBarCell(Icon icon, String label)
	{
		this.icon = icon;
		this.value = label;
	}
}
