package unnamed;

/**
 * Describes a table column of IP addresses (destination, subnet mask, next hop of a route).
 */
public class AddressEditor extends FillCell
{
}
