package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Header of a port's traffic chart: the port's name and icon, and the capacity of the Ethernet
 * port bound to it, kept up to date while bound.
 */
public final class StpPortPanel extends JPanel
{
	private final JLabel nameLabel = new JLabel();
	private final JLabel capacityLabel = new JLabel();
	private EthernetPort port;

	/**
	 * Kept in a field so that the same listener instance can be removed again.
	 */
	private final ChangeListener3 capacityListener = new ChangeListener3()
	{
		public final void onChange(ChangeEvent2 event)
		{
			showCapacity();
		}
	};

	public StpPortPanel(PortChannel channel)
	{
		super(new BorderLayout());
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 2));
		nameLabel.setFont(UiTheme.getThemeFont().deriveFont(Font.BOLD));
		capacityLabel.setFont(UiTheme.getThemeFont());
		add(nameLabel, BorderLayout.WEST);
		add(capacityLabel, BorderLayout.EAST);
		setRootInfo(channel);
	}

	public final void setRootInfo(PortChannel channel)
	{
		// A null channel shows an empty name and no icon.
		nameLabel.setText(channel == null ? "" : channel.label);
		nameLabel.setIcon(channel == null ? null : channel.icon);
	}

	/**
	 * Shows the port's capacity from now on; a port already bound is let go first.
	 */
	public final void setPort(EthernetPort port)
	{
		// Unbinding first stops the old port's capacity changes from updating this label.
		unbindPort();
		this.port = port;
		// A null port leaves the panel unbound, with an empty capacity.
		if (port != null)
		{
			port.getCapacity().addListener(capacityListener);
		}
		showCapacity();
	}

	public final void unbindPort()
	{
		if (port != null)
		{
			port.getCapacity().removeListener(capacityListener);
			port = null;
		}
		showCapacity();
	}

	private void showCapacity()
	{
		// Reads the port's current value each time, and is empty while unbound.
		capacityLabel.setText(port == null ? "" : "Capacity: " + TrafficChartPanel.numberFormat.format(port.getCapacity().value) + " Mbps");
	}
}
