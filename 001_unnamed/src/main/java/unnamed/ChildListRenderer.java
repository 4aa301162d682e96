package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Draws the children of an item as one list, one under another, with an optional caption above
 * and detail below. Dimming and severity apply to every child; mouse handlers and the selection
 * handler go to the list's own frame, since each child is attached on its own.
 */
public class ChildListRenderer implements ItemRenderer
{
	private final ItemRenderer[] children;
	private final JPanel panel = new JPanel(new BorderLayout());
	private final JLabel captionLabel = new JLabel();
	private final JPanel detailSlot = new JPanel(new BorderLayout());

	public ChildListRenderer(ItemRenderer[] children)
	{
		this.children = children;
		// One column with as many rows as children, 4 pixels apart.
		JPanel list = new JPanel(new GridLayout(0, 1, 0, 4));
		list.setOpaque(false);
		for (int i = 0; i < children.length; i++)
		{
			list.add(children[i].getComponent());
		}
		panel.setOpaque(false);
		detailSlot.setOpaque(false);
		// Hidden until setCaption gets non-empty text.
		captionLabel.setVisible(false);
		panel.add(captionLabel, BorderLayout.NORTH);
		panel.add(list, BorderLayout.CENTER);
		panel.add(detailSlot, BorderLayout.SOUTH);
	}

	public JComponent getComponent()
	{
		return panel;
	}

	/**
	 * The list is its own anchor.
	 */
	public ItemRenderer getAnchor()
	{
		return this;
	}

	public void setLabel(JLabel label)
	{
		// The label goes into the detail slot, replacing any detail.
		setDetail(label);
	}

	public void setCaption(String caption)
	{
		captionLabel.setText(caption);
		captionLabel.setVisible(caption != null && caption.length() > 0);
	}

	public void setDimmed(boolean dimmed)
	{
		for (int i = 0; i < children.length; i++)
		{
			children[i].setDimmed(dimmed);
		}
	}

	/**
	 * A severity with a colour is shown as a bar on the left of the list.
	 */
	public void setSeverity(Severity severity)
	{
		Color color = severity == null ? null : severity.color;
		// A 4-pixel bar on the left; a null severity or one without a colour removes the border.
		panel.setBorder(color == null ? null : BorderFactory.createMatteBorder(0, 4, 0, 0, color));
		for (int i = 0; i < children.length; i++)
		{
			children[i].setSeverity(severity);
		}
	}

	public void setDetail(JComponent detail)
	{
		detailSlot.removeAll();
		if (detail != null)
		{
			detailSlot.add(detail, BorderLayout.CENTER);
		}
		// The slot's children changed while it may be shown, so it is laid out and painted again.
		detailSlot.revalidate();
		detailSlot.repaint();
	}

	public void setNodeHandler(NodeHandler handler)
	{
		// The node handler is added only as a mouse listener on the list's frame.
		addMouseHandler(handler);
	}

	public void addMouseHandler(MouseListener listener)
	{
		panel.addMouseListener(listener);
		// Children are not given the handler; only the panel and caption are.
		captionLabel.addMouseListener(listener);
	}

	public void attach(BuilderCallbacks callbacks, Object handle)
	{
		setNodeHandler(new NodeHandler(callbacks, handle));
	}
}
