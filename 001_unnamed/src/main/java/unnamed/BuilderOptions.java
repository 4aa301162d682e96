package unnamed;

import wmt.common.framework.EventOID;

/**
 * The chassis variant a terminal is built from: how many plug-in slots and fan slots it has,
 * whether it uses the extended (MTI2) management model, and the event profile its alarms are
 * keyed under. Locations and module factories are built against one of the shared constants;
 * as an output type it has no module type and the slot count as its code.
 */
public final class BuilderOptions extends OutputType implements ModelSettings
{
	/**
	 * The three smaller chassis share one event profile. Only TEN_SLOT is extended, has MTI2 and
	 * has two fan slots.
	 */
	public static final BuilderOptions FOUR_SLOT = new BuilderOptions("INU", 4, 1, false, false, "1.3.6.1.4.1.2509.7.3");
	public static final BuilderOptions TEN_SLOT = new BuilderOptions("INUe", 10, 2, true, true, "1.3.6.1.4.1.2509.7.4");
	public static final BuilderOptions THREE_SLOT = new BuilderOptions("IDU", 3, 1, false, false, "1.3.6.1.4.1.2509.7.3");
	public static final BuilderOptions FOUR_SLOT_SINGLE_ODU = new BuilderOptions("INU-S", 4, 1, false, false, "1.3.6.1.4.1.2509.7.3");

	/**
	 * Read once, when the class loads. It is true only if the system property wmt.standalone is
	 * "true", in any case.
	 */
	private static final boolean standalone = Boolean.getBoolean("wmt.standalone");

	public final String displayName;
	/** Number of fan slots, numbered after the last plug-in slot. */
	public final int extraCount;
	public final EventOID profile;
	private final int slots;
	private final boolean extendedMode;
	private final boolean mti2;

	private BuilderOptions(String displayName, int slots, int extraCount, boolean extendedMode, boolean mti2, String profile)
	{
		super(null, slots);
		this.displayName = displayName;
		this.slots = slots;
		this.extraCount = extraCount;
		this.extendedMode = extendedMode;
		this.mti2 = mti2;
		this.profile = new EventOID(profile);
	}

	/**
	 * Each card type is shown under its own name.
	 */
	public final String locate(CardType type)
	{
		return type.getName();
	}

	public final int slotCount()
	{
		return slots;
	}

	/**
	 * Slot numbers 1 to this count are plug-in slots; the fan slots follow.
	 */
	public final int getBaseCount()
	{
		// For example, TEN_SLOT has plug-in slots 1 to 10 and fan slots 11 and 12.
		return slots;
	}

	public final boolean isExtendedMode()
	{
		return extendedMode;
	}

	/**
	 * The extended-mode chassis detects its plug-ins itself, so the plug-in table is read from it
	 * without sending the expected card types.
	 */
	public final boolean isAutoDetect()
	{
		return extendedMode;
	}

	public final boolean hasMti2()
	{
		return mti2;
	}

	/**
	 * The unit panel gets an IDU header only on chassis with more than one fan slot, where the
	 * fans are drawn apart from the IDU.
	 */
	public final boolean showHeader()
	{
		// Of the shared chassis, only TEN_SLOT gets the header.
		return extraCount > 1;
	}

	public static boolean isStandalone()
	{
		return standalone;
	}

	public final String toString()
	{
		return displayName;
	}
}
