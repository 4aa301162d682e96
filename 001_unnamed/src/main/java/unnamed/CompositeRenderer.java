package unnamed;

import java.awt.GridLayout;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Draws one item as several parts side by side (a RAC with its ODU): the first part is the
 * anchor and carries the caption, label and detail; dimming, severity, mouse handlers and
 * selection apply to every part.
 */
public class CompositeRenderer extends LinkRenderer
{
	private final ItemRenderer[] parts;
	private final JPanel panel;

	public CompositeRenderer(ItemRenderer[] parts, EventActions style)
	{
		super(parts);
		this.parts = parts;
		// The parts sit in one row with one column each; there is a gap between them only when the
		// style is decorated.
		panel = new JPanel(new GridLayout(1, 0, style.decorated ? style.nodeGap : 0, 0));
		panel.setOpaque(false);
		for (int i = 0; i < parts.length; i++)
		{
			panel.add(parts[i].getComponent());
		}
	}

	public JComponent getComponent()
	{
		return panel;
	}

	public ItemRenderer getAnchor()
	{
		// parts must not be empty; the first part is the anchor.
		return parts[0].getAnchor();
	}

	public void setLabel(JLabel label)
	{
		// Label, caption and detail go to the first part only.
		parts[0].setLabel(label);
	}

	public void setCaption(String caption)
	{
		parts[0].setCaption(caption);
	}

	public void setDimmed(boolean dimmed)
	{
		for (int i = 0; i < parts.length; i++)
		{
			// Dimming, severity, handlers and attachment go to every part so the item acts as one.
			parts[i].setDimmed(dimmed);
		}
	}

	public void setSeverity(Severity severity)
	{
		for (int i = 0; i < parts.length; i++)
		{
			parts[i].setSeverity(severity);
		}
	}

	public void setDetail(JComponent detail)
	{
		parts[0].setDetail(detail);
	}

	public void setNodeHandler(NodeHandler handler)
	{
		for (int i = 0; i < parts.length; i++)
		{
			parts[i].setNodeHandler(handler);
		}
	}

	public void addMouseHandler(MouseListener listener)
	{
		for (int i = 0; i < parts.length; i++)
		{
			parts[i].addMouseHandler(listener);
		}
	}

	public void attach(BuilderCallbacks callbacks, Object handle)
	{
		for (int i = 0; i < parts.length; i++)
		{
			parts[i].attach(callbacks, handle);
		}
	}
}
