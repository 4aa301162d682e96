package unnamed;

/**
 * The marker a range painter shows at a position of its track.
 */
public class Tooltip extends TrackMarker
{
	/**
	 * x is the position on the track; style gives text and colour.
	 */
	public Tooltip(float x, LabelStyle style)
	{
		super(x, style);
	}
}
