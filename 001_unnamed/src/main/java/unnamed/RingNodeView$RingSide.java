package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One side (East or West) of a ring view: the segments that show it, refreshed together, with a
 * tool tip that tells whether the side carries traffic and whether its lock timer holds it.
 */
final class RingNodeView$RingSide
{
	private final String name;
	private final DisplayCondition locked;
	private final DisplayCondition online;
	private final List segments = new ArrayList();

	RingNodeView$RingSide(String name, DisplayCondition locked, DisplayCondition online)
	{
		this.name = name;
		this.locked = locked;
		this.online = online;
	}

	void addSegment(RingNodeView$SegmentPanel segment)
	{
		segments.add(segment);
	}

	void update()
	{
		// The tip is rebuilt from both conditions on every update. For example, "East side is
		// wrapped, held by its lock timer".
		String tip = name + " side " + (online.isShown() ? "carries traffic" : "is wrapped")
			+ (locked.isShown() ? ", held by its lock timer" : "");
		for (int i = 0; i < segments.size(); i++)
		{
			RingNodeView$SegmentPanel segment = (RingNodeView$SegmentPanel)segments.get(i);
			// Each segment refreshes its layers before it gets the new tip.
			segment.update();
			segment.setToolTipText(tip);
		}
	}
}
