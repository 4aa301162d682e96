package unnamed;

/**
 * An on/off setting of the terminal, such as the DHCP server's or RWPR's enable flag, that a
 * BinSet reads and writes with its other parameters; it travels on the wire as an integer.
 */
public class InvalidRecord extends BooleanSetting implements Parameter
{
	public InvalidRecord(String name, IdentifiedRecord type, Address address)
	{
		// Adds nothing to BooleanSetting but marks the setting as a Parameter.
		super(name, type, address);
	}
}
