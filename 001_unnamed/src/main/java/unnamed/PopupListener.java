package unnamed;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Opens the context menu of one unit item from its view: on the platform's popup trigger, and on
 * a left click where the view shows the hand cursor. With a renderer registry the menu is placed
 * on the item's own renderer, whichever part of it was clicked. Built for a selection listener,
 * a left click also tells the listener that the item was chosen.
 */
public final class PopupListener extends MouseAdapter
{
	private final Object item;
	private final PopupContext context;
	private final RendererMap registry;
	private final SelectionListener selectionListener;

	public PopupListener(EditHost item, PopupContext context)
	{
		this(item, context, null);
	}

	public PopupListener(EditHost item, PopupContext context, RendererMap registry)
	{
		this.item = item;
		this.context = context;
		this.registry = registry;
		// Built this way, the listener never reports a selection.
		this.selectionListener = null;
	}

	/**
	 * The listener shows the menu as well when it is also a PopupContext.
	 */
	public PopupListener(Object item, SelectionListener listener)
	{
		this.item = item;
		// A null context means clicks only select and never show a menu.
		this.context = listener instanceof PopupContext ? (PopupContext) listener : null;
		this.registry = null;
		this.selectionListener = listener;
	}

	public final void mousePressed(MouseEvent e)
	{
		handle(e);
	}

	public final void mouseReleased(MouseEvent e)
	{
		// Checked on release as well as on press, because Swing platforms differ in which of the
		// two is the popup trigger.
		if (e.isPopupTrigger())
		{
			showPopup(e);
		}
	}

	private void handle(MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			showPopup(e);
			return;
		}
		if (SwingUtilities.isLeftMouseButton(e))
		{
			if (selectionListener != null)
			{
				// The listener is told before the menu opens.
				selectionListener.onSelected();
			}
			Component source = e.getComponent();
			if (source != null && source.getCursor().getType() == Cursor.HAND_CURSOR)
			{
				showPopup(e);
			}
		}
	}

	private void showPopup(MouseEvent e)
	{
		// The selection constructor accepts any item, but only an EditHost gets a menu.
		if (context == null || !(item instanceof EditHost))
		{
			return;
		}
		Component invoker = e.getComponent();
		int x = e.getX();
		int y = e.getY();
		if (registry != null)
		{
			ItemRenderer renderer = registry.getRenderer(item);
			if (renderer != null && renderer.getComponent() != null && invoker != null)
			{
				Component target = renderer.getComponent();
				// The point is converted so that the menu opens at the same screen spot, now
				// relative to the renderer.
				Point p = SwingUtilities.convertPoint(invoker, x, y, target);
				invoker = target;
				x = p.x;
				y = p.y;
			}
		}
		context.showPopup((EditHost) item, invoker, x, y);
	}
}
