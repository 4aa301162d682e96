/*
 * Filters every insertion and replacement in the field's document through EditFilter, which checks
 * the digit and length limits before text reaches the document. Each insert or removal that goes
 * through becomes an edit event carrying the field's whole text. Gaining the focus can also select
 * all the text, deferred until after the focus event.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * The text field an editable combo box edits in. It may be limited to a number of characters and
 * to digits, may select its text when it gains the focus, and tells its edit listeners, with the
 * new text, whenever the text is edited.
 */
public class ComboEditorField extends JTextField
{
	public boolean digitsOnly = false;

	public boolean selectOnFocus = false;

	private int maxLength = -1;

	private final List editListeners = new ArrayList();

	public ComboEditorField()
	{
		((AbstractDocument) getDocument()).setDocumentFilter(new EditFilter());
		// Replacing a selection fires twice, a removal then an insertion, so listeners may see the
		// shortened text in between.
		getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				fireEdited();
			}

			public void removeUpdate(DocumentEvent e)
			{
				fireEdited();
			}

			public void changedUpdate(DocumentEvent e)
			{
			}
		});
		addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				if (selectOnFocus)
				{
					// Deferred so the selection is made after the current focus event has been
					// handled.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							selectAll();
						}
					});
				}
			}
		});
	}

	/**
	 * A negative length sets no limit.
	 */
	public final void setMaxLength(int maxLength)
	{
		this.maxLength = maxLength;
	}

	public final synchronized void addEditListener(ChangeListener5 listener)
	{
		if (!editListeners.contains(listener))
		{
			editListeners.add(listener);
		}
	}

	public final synchronized void removeEditListener(ChangeListener5 listener)
	{
		editListeners.remove(listener);
	}

	private void fireEdited()
	{
		// Listeners are called outside the lock from a copy, so one may add or remove listeners
		// while being told.
		Object[] copy;
		synchronized (this)
		{
			copy = editListeners.toArray();
		}
		ChangeEvent3 event = new ChangeEvent3(this, getText());
		for (int i = 0; i < copy.length; i++)
		{
			((ChangeListener5) copy[i]).stateChanged(event);
		}
	}

	private final class EditFilter extends DocumentFilter
	{
		public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException
		{
			replace(fb, offset, 0, text, attr);
		}

		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException
		{
			if (text == null)
			{
				text = "";
			}
			if (digitsOnly)
			{
				// Any non-digit rejects the whole insertion: pasting "12a" inserts nothing.
				for (int i = 0; i < text.length(); i++)
				{
					if (!Character.isDigit(text.charAt(i)))
					{
						return;
					}
				}
			}
			// The resulting length is checked: with length 5, replacing 2 characters with "abc"
			// gives 6, which is refused when maxLength is 5. Plain deletions go through remove,
			// which this filter leaves unchecked.
			if (maxLength >= 0 && fb.getDocument().getLength() - length + text.length() > maxLength)
			{
				return;
			}
			super.replace(fb, offset, length, text, attrs);
		}
	}
}
