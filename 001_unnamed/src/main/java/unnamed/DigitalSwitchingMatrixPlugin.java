package unnamed;

import javax.swing.table.TableModel;

/**
 * The view model of the digital switching matrix plug-in: the tributary view and the bus
 * tributary view of its card, and those of a second card where there is one (null otherwise).
 */
public final class DigitalSwitchingMatrixPlugin extends AbstractModel
{
	private final Source2 tributaries;
	private final ModelListener2 secondTributaries;
	private final Load busTributaries;
	private final ModelListener2 secondBusTributaries;

	public DigitalSwitchingMatrixPlugin(Source2 tributaries, ModelListener2 secondTributaries, Load busTributaries,
			ModelListener2 secondBusTributaries, Owner owner)
	{
		super(owner);
		// Only the first card's views are required; either view of a second card may be null.
		Preconditions.requireNonNull(tributaries, busTributaries);
		this.tributaries = tributaries;
		this.secondTributaries = secondTributaries;
		this.busTributaries = busTributaries;
		this.secondBusTributaries = secondBusTributaries;
		autoReload = false;
		register(tributaries);
		register(busTributaries);
		if (secondTributaries != null)
		{
			register(secondTributaries);
		}
		if (secondBusTributaries != null)
		{
			register(secondBusTributaries);
		}
	}

	public final boolean hasData()
	{
		// Whether there is data depends on the first card's tributary view alone.
		return tributaries.hasData();
	}

	public final TableModel getTributaryTable()
	{
		return tributaries.getTableModel();
	}

	public final Load getBusTributaries()
	{
		return busTributaries;
	}

	public final boolean hasSecondCard()
	{
		// A second card counts only when both its views are given; one without the other gives
		// false.
		return secondTributaries != null && secondBusTributaries != null;
	}
}
