package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The monitor values of one node, as one column of a monitor group: a labelled value with its
 * display style per line, in the order they were added.
 */
public final class MonitorRow
{
	public final String name;

	private final List labels = new ArrayList();
	private final List values = new ArrayList();
	private final List styles = new ArrayList();

	public MonitorRow(String name)
	{
		this.name = name;
	}

	/**
	 * The three lists always grow together, so one index gives the label, value and style of the
	 * same line.
	 */
	public final void addRow(LabelFormat label, ValueHolder value, ColoredItem style)
	{
		labels.add(label);
		values.add(value);
		styles.add(style);
	}

	public final int size()
	{
		return labels.size();
	}

	/**
	 * line runs from 0 to size() - 1; any other index throws IndexOutOfBoundsException.
	 */
	public final LabelFormat labelAt(int line)
	{
		return (LabelFormat) labels.get(line);
	}

	public final ValueHolder valueAt(int line)
	{
		return (ValueHolder) values.get(line);
	}

	public final ColoredItem styleAt(int line)
	{
		return (ColoredItem) styles.get(line);
	}
}
