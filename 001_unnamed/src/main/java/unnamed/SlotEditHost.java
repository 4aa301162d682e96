package unnamed;

/**
 * The item of a slot collection that stands for one slot of the chassis, such as "SLOT 3": an
 * empty-slot leaf at the slot's location, hidden in lists, ready while the model it follows is
 * available, with a user text kept on the item.
 */
public final class SlotEditHost implements EditHost
{
	private final SlotFactory factory;
	private final PhysicalLocation location;
	private final String label;
	/**
	 * Never null: setText stores an empty string in place of null.
	 */
	private String text = "";

	public SlotEditHost(SlotFactory factory, PhysicalLocation location, String label)
	{
		Preconditions.checkNotNull(factory, location, label);
		this.factory = factory;
		this.location = location;
		this.label = label;
	}

	public final EditHost getParent()
	{
		return null;
	}

	public final EditHost[] getChildren()
	{
		return new EditHost[0];
	}

	public final String getTitle()
	{
		return label;
	}

	public final String getSubtitle()
	{
		return location.getName();
	}

	public final String getDescription()
	{
		return label;
	}

	public final CardType getCardType()
	{
		return CardType.NONE;
	}

	public final ProtectionType getProtectionType()
	{
		return ProtectionType.nonProtected;
	}

	public final boolean isEmptySlot()
	{
		return true;
	}

	public final PhysicalLocation getSlot()
	{
		return location;
	}

	public final boolean isExpanded()
	{
		return false;
	}

	/**
	 * Synchronized, so text set on one thread is seen by readers on another.
	 */
	public final synchronized String getText()
	{
		return text;
	}

	public final synchronized void setText(String text)
	{
		this.text = (text == null) ? "" : text;
	}

	public final EditHost.Properties getProperties()
	{
		return new EditHost.Properties(isEmptySlot());
	}

	public final EditHost.Descriptor getDescriptor()
	{
		// Readiness is asked of the factory on every call, so it follows the model's availability.
		return new EditHost.Descriptor(location, factory.isAvailable(), false);
	}

	/**
	 * Equality and hash use only the location, so two items for the same slot are equal whatever
	 * their labels or text.
	 */
	public boolean equals(Object o)
	{
		return (o instanceof SlotEditHost) && location.equals(((SlotEditHost) o).location);
	}

	public int hashCode()
	{
		return location.hashCode();
	}

	public String toString()
	{
		return label;
	}
}
