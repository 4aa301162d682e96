package unnamed;

import java.awt.Color;

/**
 * A range of items marked on a slider track, such as the selected period, with the painter that
 * shows it. Setting a different range tells the painter's listeners; reset clears it without
 * telling them, for when the track's data goes away.
 */
public final class RangeLabel
{
	public TabEvent range = TabEvent.EMPTY;
	public final RangeHighlight painter;

	public RangeLabel(Color fillColor, Color borderColor)
	{
		this.painter = new RangeHighlight(fillColor, borderColor);
	}

	public final void setRange(TabEvent range)
	{
		this.range = range;
		painter.setRange(range);
	}

	public final void resetRange()
	{
		// Unlike reset, this tells the painter's listeners.
		setRange(TabEvent.EMPTY);
	}

	public final void reset()
	{
		range = TabEvent.EMPTY;
		// The painter's field is set directly rather than through setRange, so no listener hears
		// of it.
		painter.range = TabEvent.EMPTY;
	}

	public final void addListener(TabListener listener)
	{
		painter.addListener(listener);
	}
}
