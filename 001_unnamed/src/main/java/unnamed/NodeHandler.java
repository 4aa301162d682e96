package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Selects its item in the shared selection model when the item's view is clicked with the left
 * button or its action button is pressed.
 */
public final class NodeHandler extends MouseAdapter implements ActionListener
{
	private final BuilderCallbacks callbacks;
	private final Object item;

	public NodeHandler(BuilderCallbacks callbacks, Object item)
	{
		this.callbacks = callbacks;
		this.item = item;
	}

	public final void mousePressed(MouseEvent e)
	{
		// Only the left button selects; presses of other buttons are ignored.
		if (SwingUtilities.isLeftMouseButton(e))
		{
			select();
		}
	}

	public final void actionPerformed(ActionEvent e)
	{
		select();
	}

	private void select()
	{
		// A handler made without callbacks does nothing when clicked or pressed.
		if (callbacks != null)
		{
			callbacks.requestSelection(item);
		}
	}
}
