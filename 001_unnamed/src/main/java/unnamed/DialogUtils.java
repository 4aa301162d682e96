package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Helpers for dialogs and windows: sizing to their contents, keeping them on the screen, centring
 * them over their owner or the screen, binding a key to an action, and laying out a panel again
 * after its children change.
 */
public final class DialogUtils
{
	private DialogUtils()
	{
	}

	/**
	 * Sizes the window to the preferred size of its contents.
	 */
	public static void prepareDialog(Window window)
	{
		window.pack();
	}

	public static void configure(Window window)
	{
		prepareDialog(window);
	}

	/**
	 * Shrinks the window, where needed, so that it fits on the screen, and moves it inside the
	 * screen.
	 */
	public static void positionOnScreen(Window window)
	{
		Rectangle screen = screenBounds();
		Dimension size = window.getSize();
		// A window larger than the screen is first cut to the screen's size, so the clamp below
		// always has room: 1200 wide on a 1024 screen becomes 1024.
		int width = Math.min(size.width, screen.width);
		int height = Math.min(size.height, screen.height);
		if (width != size.width || height != size.height)
			window.setSize(width, height);
		// This clamps x into [screen.x, screen.x + screen.width - width]: x = 900 and width 300 on
		// a 1024 screen at 0 moves the window to 724.
		int x = Math.max(screen.x, Math.min(window.getX(), screen.x + screen.width - width));
		int y = Math.max(screen.y, Math.min(window.getY(), screen.y + screen.height - height));
		window.setLocation(x, y);
	}

	/**
	 * Centres the window over its owner when the owner is showing, else on the screen.
	 */
	public static void center(Window window)
	{
		Window owner = window.getOwner();
		if (owner != null && owner.isShowing())
		{
			Rectangle bounds = owner.getBounds();
			Dimension size = window.getSize();
			// Halving rounds toward zero, so the window can sit a pixel off centre. A window
			// larger than its owner gets a negative offset, which keepOnScreen corrects.
			int x = bounds.x + (bounds.width - size.width) / 2;
			int y = bounds.y + (bounds.height - size.height) / 2;
			window.setLocation(x, y);
			keepOnScreen(window);
		}
		else
			centerOnScreen(window);
	}

	/**
	 * Lays the window out at its preferred size, then centres it as center does.
	 */
	public static void centerWindow(Window window)
	{
		window.pack();
		center(window);
	}

	public static void centerOnScreen(Window window)
	{
		Rectangle screen = screenBounds();
		Dimension size = window.getSize();
		window.setLocation(screen.x + (screen.width - size.width) / 2, screen.y + (screen.height - size.height) / 2);
		keepOnScreen(window);
	}

	/**
	 * Runs the listener when the key is pressed anywhere in the window that holds the component.
	 */
	public static void bindKey(JComponent component, int keyCode, ActionListener listener)
	{
		// Modifiers of 0 bind the plain key only. The key works while the focus is anywhere in the
		// component's window.
		component.registerKeyboardAction(listener, KeyStroke.getKeyStroke(keyCode, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	public static void bindKeyStroke(JComponent component, int keyCode, ActionListener listener)
	{
		bindKey(component, keyCode, listener);
	}

	/**
	 * Lays the component out again and repaints it after children were added or removed.
	 */
	public static void refresh(Component component)
	{
		// revalidate only queues the layout of a JComponent; the validate that follows lays it out
		// at once.
		if (component instanceof JComponent)
			((JComponent) component).revalidate();
		else
			component.invalidate();
		component.validate();
		component.repaint();
	}

	public static void relayout(Component component)
	{
		refresh(component);
	}

	private static void keepOnScreen(Window window)
	{
		Rectangle screen = screenBounds();
		// This moves the window and never resizes it. For a window wider than the screen, max wins
		// and puts its left edge at screen.x.
		int x = Math.max(screen.x, Math.min(window.getX(), screen.x + screen.width - window.getWidth()));
		int y = Math.max(screen.y, Math.min(window.getY(), screen.y + screen.height - window.getHeight()));
		window.setLocation(x, y);
	}

	private static Rectangle screenBounds()
	{
		// The maximum window bounds leave out areas such as task bars.
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
	}
}
