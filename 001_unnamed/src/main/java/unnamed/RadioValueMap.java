package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

/**
 * Ties a group of radio buttons to the values they stand for: the buttons put here exclude each
 * other, select shows a value by selecting its button, and selected gives the value of the button
 * that is selected.
 */
public final class RadioValueMap
{
	private final Map values = new LinkedHashMap();

	private final ButtonGroup group = new ButtonGroup();

	public final void put(AbstractButton button, Object value)
	{
		Preconditions.checkNotNull(button, value);
		// A button put twice joins the group once and keeps only its latest value.
		if (!values.containsKey(button))
		{
			group.add(button);
		}
		values.put(button, value);
	}

	/**
	 * A value no button stands for clears the selection.
	 */
	public final void select(Object value)
	{
		for (Iterator it = values.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();
			// The first button in insertion order whose value equals the argument is selected;
			// later buttons with an equal value are never chosen.
			if (entry.getValue().equals(value))
			{
				((AbstractButton) entry.getKey()).setSelected(true);
				return;
			}
		}
		// A grouped button cannot be deselected by setSelected(false), so the group clears the
		// selection.
		group.clearSelection();
	}

	/**
	 * The value of the selected button, or null when none is selected.
	 */
	public final Object selected()
	{
		for (Iterator it = values.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();
			if (((AbstractButton) entry.getKey()).isSelected())
			{
				return entry.getValue();
			}
		}
		return null;
	}
}
