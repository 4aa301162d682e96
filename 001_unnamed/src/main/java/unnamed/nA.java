package unnamed;

import javax.swing.Icon;

/**
 * Cell of a column that shows a bar of icons: the icon and the value (an icon count or a label
 * shown beside one icon) give the smallest cell the column is sized for.
 */
public class nA implements Cell
{
	public final Icon icon;
	public final Object value;

	public nA(Icon icon, int count)
	{
		this.icon = icon;
		this.value = new Integer(count);
	}

	public nA(Icon icon, String label)
	{
		this.icon = icon;
		this.value = label;
	}
}
