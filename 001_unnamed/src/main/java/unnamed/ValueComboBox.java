/*
 * Wraps a combo box around a CustomSeparatorField editor and turns two kinds of change into one
 * stream of value events: a newly selected item, and a text change reported by the field while the
 * box is editable. Listeners are copied under the lock before each event goes out, so they are
 * called outside it and may add or remove listeners while being told.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;

/**
 * A combo box that edits its value in a CustomSeparatorField; value listeners are told, with the
 * new value, when another item is selected and when the text in the field is edited.
 */
public class ValueComboBox extends JComboBox
{
	private final CustomSeparatorField editorField = new CustomSeparatorField();

	private final List valueListeners = new ArrayList();

	/** While set, changes are made by the program and the value listeners are not told. */
	protected boolean updatingItems;

	public ValueComboBox()
	{
		// The combo's editor component is editorField itself, so the field edits the value and its
		// change events are the ones heard below.
		setEditor(new FieldEditor());
		addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// A new selection also fires DESELECTED for the old item; only SELECTED passes, so
				// one selection gives one value event.
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					fireValueChanged(e.getItem());
				}
			}
		});
		editorField.addChangeListener(new ChangeListener5()
		{
			public void stateChanged(ChangeEvent3 event)
			{
				if (isEditable())
				{
					fireValueChanged(event.value);
				}
			}
		});
	}

	public final CustomSeparatorField getEditorField()
	{
		return editorField;
	}

	public final synchronized void addValueListener(ChangeListener5 listener)
	{
		// A listener added twice is kept once and so is told once per change.
		if (!valueListeners.contains(listener))
		{
			valueListeners.add(listener);
		}
	}

	public final synchronized void removeValueListener(ChangeListener5 listener)
	{
		valueListeners.remove(listener);
	}

	private void fireValueChanged(Object value)
	{
		if (updatingItems)
		{
			return;
		}
		Object[] copy;
		synchronized (this)
		{
			// The snapshot lets listeners change the list during delivery without disturbing this
			// loop.
			copy = valueListeners.toArray();
		}
		ChangeEvent3 event = new ChangeEvent3(this, value);
		for (int i = 0; i < copy.length; i++)
		{
			((ChangeListener5) copy[i]).stateChanged(event);
		}
	}

	private final class FieldEditor implements ComboBoxEditor
	{
		public Component getEditorComponent()
		{
			return editorField;
		}

		public void setItem(Object item)
		{
			// A null item shows as empty text; the field is written only when its text differs, so
			// setting the same item again leaves it alone.
			String text = item == null ? "" : item.toString();
			if (!text.equals(editorField.getText()))
			{
				editorField.setText(text);
			}
		}

		public Object getItem()
		{
			// The item is the field's text as a String, not the selected item object.
			return editorField.getText();
		}

		public void selectAll()
		{
			editorField.selectAll();
			editorField.requestFocus();
		}

		public void addActionListener(ActionListener listener)
		{
			editorField.addActionListener(listener);
		}

		public void removeActionListener(ActionListener listener)
		{
			editorField.removeActionListener(listener);
		}
	}
}
