package unnamed;

import javax.swing.JTextField;

/**
 * A text field for an IPv4 address in dotted form. commit takes the typed text as the address
 * when it is a valid address; otherwise the field goes back to the last address.
 */
public final class IPv4AddressField extends JTextField
{
	public IPv4Address address;

	public IPv4AddressField()
	{
		// 15 columns fit the longest dotted address, 255.255.255.255.
		super(15);
	}

	public final void setAddress(IPv4Address address)
	{
		this.address = address;
		setText(address == null ? "" : address.toString());
	}

	public final void commit()
	{
		String text = getText().trim();
		// Invalid text leaves address as it was and puts its text back in the field.
		if (IPv4Address.isValid(text))
			address = IPv4Address.fromString(text);
		else
			setText(address == null ? "" : address.toString());
	}
}
