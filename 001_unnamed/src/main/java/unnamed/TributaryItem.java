package unnamed;

/**
 * One tributary as the tributary chooser lists it: its one-based number, the name the user gave
 * it, and its status indicators.
 */
public final class TributaryItem
{
	public final int number;
	/**
	 * Name and status stay null until set; number is one-based.
	 */
	public String name = null;
	public NamedIconItem[] status = null;

	public TributaryItem(int number)
	{
		this.number = number;
	}
}
