package unnamed;

/**
 * A text editor combo box whose choices are replaced as a whole when the model's options change.
 * The value shown is kept (for a fixed list, only if it is still offered), and the refill does
 * not count as an edit.
 */
public class ComboField extends TextEditor
{
	public void setItems(Object[] items)
	{
		// The selection is read before the list is emptied so that it can be put back once the new
		// items are in.
		Object selected = getSelectedItem();
		// This marks the refill so that it does not count as an edit; finally clears the mark even
		// if adding an item throws.
		updatingItems = true;
		try
		{
			removeAllItems();
			for (int i = 0; i < items.length; i++)
			{
				addItem(items[i]);
			}
			if (selected != null)
			{
				setSelectedItem(selected);
			}
		}
		finally
		{
			updatingItems = false;
		}
	}
}
