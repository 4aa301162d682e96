package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

/**
 * A combo box for choosing among settings. Its support tells listeners, with the chosen item,
 * when another item is chosen; while the support is read-only the list does not open, so the
 * box only shows the item the program selected.
 */
public class SelectorComboBox extends JComboBox
{
	private final Support support = new Support();

	public SelectorComboBox()
	{
		addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// A change fires DESELECTED for the old item and SELECTED for the new; only the
				// latter is passed on, so listeners hear once per choice.
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					support.fireChosen(e.getItem());
				}
			}
		});
	}

	public final Support getSupport()
	{
		return support;
	}

	public void setPopupVisible(boolean visible)
	{
		// Only opening is refused while read-only; closing the list always goes through.
		super.setPopupVisible(visible && !support.readOnly);
	}

	/**
	 * The read-only flag and the listeners of a SelectorComboBox. A listener that is also an
	 * ActionListener hears of the choice as an action, too.
	 */
	public final class Support
	{
		public boolean readOnly = false;

		private final List listeners = new ArrayList();

		public final synchronized void addListener(ChangeListener5 listener)
		{
			// A listener added twice is kept once and told once per choice.
			if (!listeners.contains(listener))
			{
				listeners.add(listener);
			}
		}

		public final synchronized void removeListener(ChangeListener5 listener)
		{
			listeners.remove(listener);
		}

		private void fireChosen(Object item)
		{
			Object[] copy;
			// Snapshot under the lock, calls outside it, so a listener may add or remove listeners
			// while being told.
			synchronized (this)
			{
				copy = listeners.toArray();
			}
			ChangeEvent3 event = new ChangeEvent3(SelectorComboBox.this, item);
			ActionEvent action = new ActionEvent(SelectorComboBox.this, ActionEvent.ACTION_PERFORMED, "comboBoxChanged");
			for (int i = 0; i < copy.length; i++)
			{
				((ChangeListener5) copy[i]).stateChanged(event);
				// Such a listener gets stateChanged first, then actionPerformed.
				if (copy[i] instanceof ActionListener)
				{
					((ActionListener) copy[i]).actionPerformed(action);
				}
			}
		}
	}
}
