package unnamed;

/**
 * The option of one of the three slots of a triple slot controller, the first, second or third.
 */
public final class SlotId extends Option
{
	public static final int FIRST = Option.FIRST_SLOT;
	public static final int SECOND = Option.SECOND_SLOT;
	public static final int THIRD = Option.THIRD_SLOT;

	public SlotId(int slot)
	{
		super(slot);
	}
}
