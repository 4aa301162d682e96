/*
 * Builds the Swing panel for one unit node: an optional caption on top, and a header grid whose
 * parts (icon, bold name, protection label, status text, detail indicators) appear as the
 * EventActions flags allow. Two slots let a label and a detail component be swapped in later. The
 * header's border carries the severity bar, and its background shows the primary or secondary
 * mark, darkened when dimmed. Every mouse listener given to the renderer is recorded and spread to
 * every component in the header, including slot content set afterwards, so a click anywhere on the
 * node reaches the NodeHandler and the selection model.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Draws one unit of the unit tree as a node: its icon, name, status text and protection label,
 * with a caption above, a colour bar for its severity, and a place for its detail indicators. It
 * shows whether its item is selected (primary) or highlighted (secondary), and may be dimmed.
 */
public class LeafRenderer implements ItemRenderer, TitledRenderer, BuilderCallbacks.Selectable
{
	protected final JPanel panel = new JPanel(new BorderLayout());
	protected final JPanel header = new JPanel(new GridBagLayoutLowMem());
	protected final EventActions style;
	private final JLabel captionLabel = new JLabel();
	/**
	 * Kept in the grid from the start, so setLabel and setDetail replace only the slot's content.
	 */
	private final JPanel labelSlot = new JPanel(new BorderLayout());
	private final JPanel detailSlot = new JPanel(new BorderLayout());
	/**
	 * Every listener added so far, so content put into a slot later receives them too.
	 */
	private final List mouseListeners = new ArrayList();
	private boolean primary;
	private boolean secondary;
	private boolean dimmed;

	public LeafRenderer(Icon icon, String name, String description, String protectionLabel, EventActions style)
	{
		this.style = style;
		panel.setOpaque(false);
		labelSlot.setOpaque(false);
		detailSlot.setOpaque(false);

		captionLabel.setFont(UiTheme.getCompactFont());
		captionLabel.setVisible(false);
		panel.add(captionLabel, BorderLayout.NORTH);

		if (style.showIcons && icon != null)
		{
			header.add(new JLabel(icon), new GridConstraints(0, 0, 1, 3, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		}
		if (style.showLabels)
		{
			JLabel nameLabel = new JLabel(name);
			nameLabel.setFont(UiTheme.getLabelBoldFont());
			header.add(nameLabel, new GridConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 2), 0, 0));
		}
		if (style.showLabels && protectionLabel != null && protectionLabel.length() > 0)
		{
			JLabel protection = new JLabel(protectionLabel);
			protection.setFont(UiTheme.getCompactFont());
			header.add(protection, new GridConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
		}
		if (style.showStatus && description != null)
		{
			JLabel status = new JLabel(description);
			status.setFont(UiTheme.getLabelFont());
			header.add(status, new GridConstraints(1, 1, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 2), 0, 0));
		}
		// The label slot is added whatever the style flags are, so a label set later is shown even
		// when showLabels is off.
		header.add(labelSlot, new GridConstraints(1, 2, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 2), 0, 0));
		if (style.showDetails)
		{
			header.add(detailSlot, new GridConstraints(3, 0, 1, 3, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 2, 2), 0, 0));
		}
		if (style.nodeSize != null)
		{
			header.setPreferredSize(style.nodeSize);
		}
		panel.add(header, BorderLayout.CENTER);

		// Gives the header its first border and background before the node is shown.
		setSeverity(Severity.NONE);
		updateBackground();
	}

	public JComponent getComponent()
	{
		return panel;
	}

	public ItemRenderer getAnchor()
	{
		return this;
	}

	public void setLabel(JLabel label)
	{
		setSlot(labelSlot, label);
	}

	public void setCaption(String caption)
	{
		captionLabel.setText(caption);
		// A null or empty caption hides the label, and BorderLayout then gives it no height.
		captionLabel.setVisible(caption != null && caption.length() > 0);
	}

	/**
	 * The title frames the whole node.
	 */
	public void setTitle(String title)
	{
		// The current border is kept inside the titled one.
		panel.setBorder(BorderFactory.createTitledBorder(panel.getBorder(), title));
	}

	public void setDimmed(boolean dimmed)
	{
		this.dimmed = dimmed;
		updateBackground();
	}

	/**
	 * A severity with a colour is shown as a bar on the left of the node.
	 */
	public void setSeverity(Severity severity)
	{
		Color color = severity == null ? null : severity.color;
		// The border is rebuilt from the style on each call, so a new severity bar replaces the
		// earlier one.
		if (style.decorated)
		{
			header.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		}
		else
		{
			header.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		}
		if (color != null)
		{
			// The outer part is the plain border; the inner part is a 4-pixel bar in the severity
			// colour on the left edge only.
			header.setBorder(BorderFactory.createCompoundBorder(header.getBorder(), BorderFactory.createMatteBorder(0, 4, 0, 0, color)));
		}
		header.revalidate();
		header.repaint();
	}

	public void setDetail(JComponent detail)
	{
		setSlot(detailSlot, detail);
	}

	public void setNodeHandler(NodeHandler handler)
	{
		addMouseHandler(handler);
	}

	/**
	 * The listener is added to the caption and every part of the node header, also to labels and
	 * details set later.
	 */
	public void addMouseHandler(MouseListener listener)
	{
		mouseListeners.add(listener);
		captionLabel.addMouseListener(listener);
		// Reaches the header and all of its present descendants, including the slots and any
		// content already in them.
		addRecursive(header, listener);
	}

	public void attach(BuilderCallbacks callbacks, Object handle)
	{
		// Without callbacks the node is not registered for marking, but it still gets a click
		// handler.
		if (callbacks != null)
		{
			callbacks.register(handle, this);
		}
		setNodeHandler(new NodeHandler(callbacks, handle));
	}

	public void setPrimary(boolean flag)
	{
		primary = flag;
		updateBackground();
	}

	public void setSecondary(boolean flag)
	{
		secondary = flag;
		updateBackground();
	}

	private void updateBackground()
	{
		// An undecorated node that is not marked stays transparent, so its background colour is
		// not painted.
		header.setOpaque(style.decorated || primary || secondary);
		Color c = Color.WHITE;
		// Primary wins over secondary, and dimming then darkens whichever colour was chosen, white
		// included.
		if (primary)
		{
			c = UiTheme.getColor("PrimaryTwo");
		}
		else if (secondary)
		{
			c = UiTheme.getColor("PrimaryThree");
		}
		if (dimmed)
		{
			c = c.darker();
		}
		header.setBackground(c);
		header.repaint();
	}

	private void setSlot(JPanel slot, JComponent content)
	{
		// A slot holds at most one component; null leaves it empty.
		slot.removeAll();
		if (content != null)
		{
			slot.add(content, BorderLayout.CENTER);
			// The recursion in addMouseHandler reached only the components present at that time,
			// so new content gets each recorded listener here, once.
			for (Iterator i = mouseListeners.iterator(); i.hasNext();)
			{
				addRecursive(content, (MouseListener) i.next());
			}
		}
		slot.revalidate();
		slot.repaint();
	}

	/**
	 * Adds the listener to the component itself and then, depth first, to every nested child.
	 */
	private static void addRecursive(Component component, MouseListener listener)
	{
		component.addMouseListener(listener);
		if (component instanceof java.awt.Container)
		{
			Component[] children = ((java.awt.Container) component).getComponents();
			for (int i = 0; i < children.length; i++)
			{
				addRecursive(children[i], listener);
			}
		}
	}
}
