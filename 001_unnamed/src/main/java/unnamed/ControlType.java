package unnamed;

/**
 * The plug-in type a slot reports in the terminal's slot table, by its code (the same number the
 * card's event OIDs carry: 2 NCC, 3 RAC, 4 DAC, 5 AUX, 6 NPC, 7 DAC ES, 9 FAN, 10 DAC 155oM,
 * 12 DAC GE), with the card type it stands for; NONE (0) is an empty slot. A RAC has an ODU
 * behind it.
 */
public final class ControlType
{
	public static final ControlType NONE = new ControlType(0, CardType.NONE, false);

	/**
	 * Codes 1, 8 and 11 have no entry, so fromValue rejects them, as it does negatives and
	 * anything above 12.
	 */
	private static final ControlType[] VALUES = {
		NONE,
		new ControlType(2, CardType.NCC, false),
		new ControlType(3, CardType.RAC, true),
		new ControlType(4, CardType.DAC, false),
		new ControlType(5, CardType.AUX, false),
		new ControlType(6, CardType.NPC, false),
		new ControlType(7, CardType.DAC_ES, false),
		new ControlType(9, CardType.FAN, false),
		new ControlType(10, CardType.DAC_SDH, false),
		new ControlType(12, CardType.DAC_GE, false),
	};

	private final int value;

	private final CardType cardType;

	private final boolean odu;

	private ControlType(int value, CardType cardType, boolean odu)
	{
		this.value = value;
		this.cardType = cardType;
		this.odu = odu;
	}

	/**
	 * An unknown code throws IllegalArgumentException.
	 */
	public static ControlType fromValue(int value)
	{
		// A linear scan over ten entries; the first entry whose code matches is returned.
		for (int i = 0; i < VALUES.length; i++)
		{
			if (VALUES[i].value == value)
			{
				return VALUES[i];
			}
		}
		throw new IllegalArgumentException("Unknown plug-in type " + value);
	}

	public boolean hasOdu()
	{
		return odu;
	}

	public CardType getCardType()
	{
		return cardType;
	}

	public String toString()
	{
		// Prints the card type's code, not the numeric plug-in code, so two codes for one card
		// type print alike.
		return cardType.code;
	}
}
