package unnamed;

/**
 * Describes a table column of IP addresses: its cells are shown as dotted addresses and edited in
 * an address field.
 */
public class FillCell implements Cell
{
}
