package unnamed;

/**
 * Makes the record of a terminal table that sits at an address, holding the values read and
 * written for it.
 */
public interface Container2
{
	/**
	 * Makes the record of the table at this address.
	 */
	Item2 createEntry(Address address);
}
