/*
 * The footer recomputes its label, tooltip and button state from the current connection points and
 * circuit endpoints after every setter, clear and construction. A point counts as in use when some
 * endpoint's position equals its own.
 */
package unnamed;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Footer of a unit list: for the selected unit it tells how many of its connection points carry
 * circuits (those at the position of a circuit endpoint), and offers menuItems (such as the
 * circuit editors) in a pop-up menu while the unit has connection points.
 */
public final class MenuModel extends JPanel
{
	/**
	 * The list is public and read at two moments: when the menu opens, and in update to enable the
	 * button. Items added later do not enable the button until the next setter or clear call.
	 */
	public List menuItems = new ArrayList();

	private Endpoint[] endpoints = new Endpoint[0];
	private Connectable[] connectables = new Connectable[0];
	private final JLabel summary = new JLabel();
	private final JButton menuButton = new JButton("Connections");

	public MenuModel()
	{
		super(new FlowLayout(FlowLayout.RIGHT, 6, 0));
		setOpaque(false);
		summary.setFont(UiTheme.getLabelFont());
		add(summary);
		add(menuButton);
		menuButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showMenu();
			}
		});
		update();
	}

	public final void setEndpoints(Endpoint[] endpoints)
	{
		this.endpoints = endpoints == null ? new Endpoint[0] : endpoints;
		update();
	}

	public final void setConnectables(Connectable[] connectables)
	{
		this.connectables = connectables == null ? new Connectable[0] : connectables;
		update();
	}

	public final void clear()
	{
		// Only the connection points are reset; the endpoints stay for the next setConnectables.
		connectables = new Connectable[0];
		update();
	}

	private void showMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		for (int i = 0; i < menuItems.size(); i++)
			menu.add((JMenuItem) menuItems.get(i));
		// The pop-up opens just below the button, aligned with its left edge.
		menu.show(menuButton, 0, menuButton.getHeight());
	}

	private void update()
	{
		int used = 0;
		StringBuffer names = new StringBuffer("<html>");
		for (int i = 0; i < connectables.length; i++)
		{
			Connectable c = connectables[i];
			boolean inUse = false;
			// Stops at the first endpoint whose position matches. An endpoint with a null position
			// never marks a point as in use.
			for (int j = 0; j < endpoints.length && !inUse; j++)
			{
				Object position = endpoints[j].getPosition();
				inUse = position != null && position.equals(c.getPosition());
			}
			if (inUse)
				used++;
			if (i > 0)
				names.append("<br>");
			names.append(c.getFullName());
			if (inUse)
				names.append(" (in use)");
		}
		names.append("</html>");
		if (connectables.length == 0)
		{
			summary.setText("");
			summary.setToolTipText(null);
		}
		else
		{
			// For example, three points with one matched give "1 of 3 connection points in use",
			// and the tooltip lists all three names, marking the matched one " (in use)".
			summary.setText(used + " of " + connectables.length + " connection points in use");
			summary.setToolTipText(names.toString());
		}
		// The button stays disabled while there are no connection points or no menu items.
		menuButton.setEnabled(connectables.length > 0 && !menuItems.isEmpty());
		revalidate();
		repaint();
	}
}
