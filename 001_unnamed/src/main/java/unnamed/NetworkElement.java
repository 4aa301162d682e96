package unnamed;

/**
 * A radio node or unit as the Rx/Tx online diagram draws it: its kind of link, the units it joins
 * (the primary and secondary units of a protected node) and the protection between them.
 */
public interface NetworkElement
{
	LinkType getType();

	/**
	 * For a protected node, these are the primary and secondary units.
	 */
	DeviceUnit[] getUnits();

	ProtectionType getProtectionType();
}
