package unnamed;

/**
 * A label that a track layer shows at a position of its track, in the style's text and colour.
 */
public class TrackMarker
{
	/**
	 * Horizontal position in pixels within the track; rounded when drawn.
	 */
	public final float x;
	public final LabelStyle style;

	public TrackMarker(float x, LabelStyle style)
	{
		this.x = x;
		this.style = style;
	}
}
