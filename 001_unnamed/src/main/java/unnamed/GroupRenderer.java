package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Draws a group of the unit tree (terminal, link, ring, protected pair): a node header like a
 * leaf's, with the renderers of its children inside a frame, the connectors of its links, and a
 * button that collapses and expands the children. Ring groups lay their children side by side,
 * others one under another. A header that spans no row sits above the children, otherwise beside
 * them.
 */
public class GroupRenderer extends LeafRenderer
{
	/** The frame of a group drawn inside another group. */
	public static final Border NESTED_BORDER = BorderFactory.createEmptyBorder(2, 12, 2, 2);

	/**
	 * The group border with 4 pixels of padding inside; setBorderStyle replaces it, for example
	 * with NESTED_BORDER.
	 */
	private static final Border TOP_BORDER = BorderFactory.createCompoundBorder(UiTheme.groupBorder, BorderFactory.createEmptyBorder(4, 4, 4, 4));

	public final Expander expander;

	private final JPanel childPanel;
	private final JLabel eastLabel = new JLabel();
	private final JLabel westLabel = new JLabel();

	public GroupRenderer(Icon icon, ProtectionType protection, String subtitle, String name, String protectionLabel,
			Connectable connectable, ItemRenderer[] children, Dimension size, EventActions style, int rowSpan)
	{
		super(icon, name, subtitle, protectionLabel, style);

		boolean sideBySide = protection != null && protection.isRingProtection();
		// GridLayout(1, 0) puts all children in one row, GridLayout(0, 1) in one column.
		childPanel = new JPanel(sideBySide ? new GridLayout(1, 0, style.nodeGap, style.nodeGap) : new GridLayout(0, 1, style.nodeGap, style.nodeGap));
		childPanel.setOpaque(false);
		for (int i = 0; i < children.length; i++)
		{
			childPanel.add(children[i].getComponent());
		}

		JPanel connectors = new JPanel(new BorderLayout(style.nodeGap, 0));
		connectors.setOpaque(false);
		// The side labels are always there and stay empty until a connector is set.
		connectors.add(westLabel, BorderLayout.WEST);
		connectors.add(eastLabel, BorderLayout.EAST);
		if (connectable != null)
		{
			// Only a given connectable gets a centre label, fixed at construction.
			connectors.add(connectorLabel(connectable), BorderLayout.CENTER);
		}

		JPanel body = new JPanel(new BorderLayout(style.nodeGap, style.nodeGap));
		body.setOpaque(false);
		// The header moves from the leaf layout into the body; rowSpan 0 puts it above the
		// children, otherwise to their left.
		panel.remove(header);
		body.add(header, rowSpan == 0 ? BorderLayout.NORTH : BorderLayout.WEST);
		body.add(childPanel, BorderLayout.CENTER);
		body.add(connectors, BorderLayout.SOUTH);
		panel.add(body, BorderLayout.CENTER);

		expander = new Expander();
		// Added after the move, at column 4 of the header, top right.
		header.add(expander.button, new GridConstraints(4, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		panel.setBorder(TOP_BORDER);
		if (size != null)
		{
			// Without a size, the layout works out the preferred size.
			panel.setPreferredSize(size);
		}
	}

	public void setBorderStyle(Border border)
	{
		panel.setBorder(border);
		// A new border changes the insets, so the panel is laid out again.
		panel.revalidate();
	}

	public void setEastConnector(Connectable connector)
	{
		showConnector(eastLabel, connector);
	}

	public void setWestConnector(Connectable connector)
	{
		showConnector(westLabel, connector);
	}

	private static JLabel connectorLabel(Connectable connector)
	{
		JLabel label = new JLabel();
		showConnector(label, connector);
		return label;
	}

	private static void showConnector(JLabel label, Connectable connector)
	{
		if (connector == null)
		{
			// A null connector clears the label but keeps its font.
			label.setText("");
			label.setToolTipText(null);
			return;
		}
		label.setFont(UiTheme.getCompactFont());
		label.setText(connector.getDirectionLabel());
		label.setToolTipText(connector.getFullName());
	}

	/**
	 * Shows or hides the children of the group; its button in the header toggles them.
	 */
	public final class Expander implements ActionListener
	{
		final JButton button = new JButton("-");
		private boolean expanded = true;

		Expander()
		{
			button.setMargin(new Insets(0, 2, 0, 2));
			button.setFont(UiTheme.getCompactFont());
			button.addActionListener(this);
		}

		public void collapse()
		{
			setExpanded(false);
		}

		private void setExpanded(boolean expanded)
		{
			this.expanded = expanded;
			childPanel.setVisible(expanded);
			button.setText(expanded ? "-" : "+");
			panel.revalidate();
			panel.repaint();
		}

		public void actionPerformed(ActionEvent e)
		{
			setExpanded(!expanded);
		}
	}
}
