package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

/**
 * A check box whose range listeners are told, with the new state, when the user checks or clears
 * it; setting the state from the program tells no one.
 */
public class CheckboxControl extends JCheckBox
{
	private final List rangeListeners = new ArrayList();

	public CheckboxControl()
	{
		// Action events come from user clicks, not from setSelected, which is why setChecked tells
		// no listener.
		addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				fireRangeChanged();
			}
		});
	}

	public final boolean isChecked()
	{
		return isSelected();
	}

	public final void setChecked(boolean checked)
	{
		setSelected(checked);
	}

	public final synchronized void addRangeListener(RangeListener listener)
	{
		// A listener added twice is told once.
		if (!rangeListeners.contains(listener))
		{
			rangeListeners.add(listener);
		}
	}

	private void fireRangeChanged()
	{
		Object[] copy;
		synchronized (this)
		{
			copy = rangeListeners.toArray();
		}
		// The event carries the state after the click.
		RangeEvent event = new RangeEvent(this, Boolean.valueOf(isSelected()));
		for (int i = 0; i < copy.length; i++)
		{
			((RangeListener) copy[i]).onRangeChanged(event);
		}
	}
}
