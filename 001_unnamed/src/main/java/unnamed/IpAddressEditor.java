package unnamed;

/**
 * The IP address column of an editable table, such as the destination address of the trap
 * destinations: a FillCell, so it is shown and edited as an address.
 */
public class IpAddressEditor extends FillCell
{
}
