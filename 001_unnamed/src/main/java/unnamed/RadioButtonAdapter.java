package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Shows a Boolean value in a toggle box used as a radio button and reports when the user selects
 * it: the value is whether the box is selected. Like a radio button it cannot be turned off by
 * the user; a click on a selected box leaves it selected and reports nothing.
 */
public final class RadioButtonAdapter implements ValueTarget
{
	private final ToggleCheckBox button;

	private final List listeners = new ArrayList();

	public RadioButtonAdapter(final ToggleCheckBox button)
	{
		this.button = button;
		button.addStateListener(new CheckStateListener()
		{
			public void stateChanged(CheckStateEvent event)
			{
				// A click that cleared the box selects it again and reports nothing, as a radio
				// button would.
				if (!RadioButtonAdapter.this.button.isSelected())
				{
					RadioButtonAdapter.this.button.setSelected(true);
					return;
				}
				// Only a selection is reported, always as TRUE.
				fire(new ChangeEvent3(RadioButtonAdapter.this.button, Boolean.TRUE));
			}
		});
	}

	/**
	 * A null value clears the box.
	 */
	public final void setValue(Object value)
	{
		boolean selected = Boolean.TRUE.equals(value);
		// Left alone when it already shows the value.
		if (button.isSelected() != selected)
		{
			button.setSelected(selected);
		}
	}

	public final Object getValue()
	{
		return Boolean.valueOf(button.isSelected());
	}

	public final JComponent getComponent()
	{
		return button;
	}

	public final synchronized void addListener(ChangeListener5 listener)
	{
		// A listener added twice is kept once.
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	public final synchronized void removeListener(ChangeListener5 listener)
	{
		listeners.remove(listener);
	}

	private void fire(ChangeEvent3 event)
	{
		Object[] copy;
		synchronized (this)
		{
			// Copied under the lock, so listeners run unlocked and may add or remove listeners
			// meanwhile.
			copy = listeners.toArray();
		}
		for (int i = 0; i < copy.length; i++)
		{
			((ChangeListener5) copy[i]).stateChanged(event);
		}
	}
}
