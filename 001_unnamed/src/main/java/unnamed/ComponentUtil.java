package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Helpers over a component and everything inside it: its frame, and a mouse listener or tooltip
 * given to the whole tree so that a panel reacts the same wherever it is pointed at.
 */
public final class ComponentUtil
{
	private ComponentUtil()
	{
	}

	/**
	 * The frame that holds the component, or null when it is not (yet) in a frame.
	 */
	public static Frame getEnclosingFrame(Component component)
	{
		// A Frame is returned as it is, because getAncestorOfClass only searches the parents.
		if (component instanceof Frame)
			return (Frame) component;
		return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, component);
	}

	public static void addMouseListenerRecursive(Component component, MouseListener listener)
	{
		// Only children present at the time of the call get the listener. Calling this twice adds
		// the listener twice.
		component.addMouseListener(listener);
		if (component instanceof Container)
		{
			Component[] children = ((Container) component).getComponents();
			for (int i = 0; i < children.length; i++)
				addMouseListenerRecursive(children[i], listener);
		}
	}

	public static void setToolTipRecursive(Component component, String text)
	{
		// Only JComponents take a tooltip, but the children of plain AWT containers are still
		// visited.
		if (component instanceof JComponent)
			((JComponent) component).setToolTipText(text);
		if (component instanceof Container)
		{
			Component[] children = ((Container) component).getComponents();
			for (int i = 0; i < children.length; i++)
				setToolTipRecursive(children[i], text);
		}
	}
}
