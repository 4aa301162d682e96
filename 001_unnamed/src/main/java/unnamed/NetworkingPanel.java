/*
 * Builds the networking page from two context models. The port settings get one row per interface,
 * with an address field and a mask field. The DHCP server settings are shown by a nested panel. A
 * change of the port model rebuilds the rows only when the interface array differs, then refills
 * every field. Each field's listener writes its value back under its row's interface type and
 * marks the settings changed.
 */
package unnamed;

import java.awt.Insets;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The networking page: the IP address and subnet mask of each network interface of the terminal,
 * and the terminal's DHCP server. A valid address or mask typed into a field is written to the
 * port settings at once, as an edit that Send writes; the interface rows are laid out again when
 * the interfaces change.
 */
public final class NetworkingPanel extends BasePanel
{
	private static final ConfigKey addressKey = new ConfigKey(ComponentType.terminalIpAddressModel, ConfigName.PRIMARY);
	private static final ConfigKey dhcpKey = new ConfigKey(ComponentType.dhcpModel, ConfigName.PRIMARY);
	/**
	 * Both keys must resolve in the context handed to bind; getRequiredKeys returns this same
	 * array.
	 */
	private static final ConfigKey[] keys = {addressKey, dhcpKey};

	private PortSettings ports;
	private DhcpServerSettings dhcp;
	private NetworkInterface[] interfaces = new NetworkInterface[0];
	private IpAddressField[] addressFields = new IpAddressField[0];
	private IpAddressField[] maskFields = new IpAddressField[0];
	private final JPanel interfacePanel = new JPanel(new GridBagLayoutManager());
	private final DhcpServerPanel dhcpPanel = new DhcpServerPanel(new MnemonicAllocator());

	public NetworkingPanel()
	{
		super(new GridBagLayoutManager());
		interfacePanel.setBorder(BorderFactory.createTitledBorder("IP Interfaces"));
		dhcpPanel.setBorder(BorderFactory.createTitledBorder("DHCP Server"));
		add(interfacePanel, GridBagUtil.createCellWithInsets(0, 0, new Insets(12, 12, 0, 12)));
		add(dhcpPanel, GridBagUtil.createCellWithInsets(0, 1, new Insets(12, 12, 0, 12)));
		add(new FillerPanel(), GridBagUtil.createDefaultCell(1, 2));
	}

	public ConfigKey[] getRequiredKeys()
	{
		return keys;
	}

	public void bind(ContextSource context)
	{
		PortSettings ports = (PortSettings)context.get(addressKey);
		DhcpServerSettings dhcp = (DhcpServerSettings)context.get(dhcpKey);
		Preconditions.checkNotNull(ports, dhcp);
		this.ports = ports;
		this.dhcp = dhcp;
		// The nested panel gets the same DHCP model that onModelChanged compares event sources
		// against.
		dhcpPanel.settings = dhcp;
		bindContext(context);
	}

	public void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		if (source == ports)
		{
			showInterfaces();
		}
		else if (source == dhcp)
		{
			// Validation runs before the nested panel refreshes, so it shows the model as
			// validated.
			dhcp.validate();
			dhcpPanel.onModelChanged(source, event);
		}
	}

	private void showInterfaces()
	{
		NetworkInterface[] current = ports.getAllInterfaces();
		// Arrays.equals compares element by element with equals, which NetworkInterface does not
		// override, so the rows are rebuilt only when the list has another length or holds other
		// instances; the list keeps one instance per interface.
		if (!Arrays.equals(current, interfaces))
		{
			layoutInterfaces(current);
		}
		// Every field is refilled from the model even when the layout is kept, so values read from
		// the terminal still reach the fields.
		for (int i = 0; i < interfaces.length; i++)
		{
			addressFields[i].setValue(ports.getAddress(interfaces[i]));
			maskFields[i].setValue(ports.getMask(interfaces[i]));
		}
	}

	private void layoutInterfaces(NetworkInterface[] current)
	{
		interfaces = current;
		addressFields = new IpAddressField[current.length];
		maskFields = new IpAddressField[current.length];
		interfacePanel.removeAll();
		interfacePanel.add(new JLabel("Interface"), GridBagUtil.createCellWithInsets(0, 0, new Insets(0, 0, 6, 12)));
		interfacePanel.add(new JLabel("IP Address"), GridBagUtil.createCellWithInsets(1, 0, new Insets(0, 0, 6, 12)));
		interfacePanel.add(new JLabel("Subnet Mask"), GridBagUtil.createCellWithInsets(2, 0, new Insets(0, 0, 6, 0)));
		for (int i = 0; i < current.length; i++)
		{
			// The listeners capture the interface type rather than the row index, so each write
			// goes to the interface the row was built for.
			final InterfaceType type = current[i].getType();
			final IpAddressField address = new IpAddressField();
			final IpAddressField mask = new IpAddressField();
			address.addChangeListener(new RangeListener()
			{
				public void onRangeChanged(RangeEvent event)
				{
					ports.setAddress(type, address.value);
					ports.markChanged(true);
				}
			});
			mask.addChangeListener(new RangeListener()
			{
				public void onRangeChanged(RangeEvent event)
				{
					ports.setMask(type, mask.value);
					ports.markChanged(true);
				}
			});
			addressFields[i] = address;
			maskFields[i] = mask;
			JLabel name = new JLabel(current[i].getName());
			name.setLabelFor(address);
			interfacePanel.add(name, GridBagUtil.createCellWithInsets(0, i + 1, new Insets(0, 0, 6, 12)));
			interfacePanel.add(address, GridBagUtil.createCellWithInsets(1, i + 1, new Insets(0, 0, 6, 12)));
			interfacePanel.add(mask, GridBagUtil.createCellWithInsets(2, i + 1, new Insets(0, 0, 6, 0)));
		}
		// New fields follow the panel's current editable state instead of the default of enabled.
		setComponentEnabled(interfacePanel, editable);
		interfacePanel.revalidate();
		interfacePanel.repaint();
	}

	public void setPanelEnabled(boolean enabled)
	{
		super.setPanelEnabled(enabled);
		setComponentEnabled(interfacePanel, enabled);
		dhcpPanel.setPanelEnabled(enabled);
	}

	public void dispose()
	{
		dhcpPanel.dispose();
		super.dispose();
	}
}
