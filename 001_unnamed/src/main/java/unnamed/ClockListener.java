package unnamed;

/**
 * Told when the time shown by a clock has to be worked out again: the time zone or the daylight
 * saving setting changed, or the clock was refreshed.
 */
public interface ClockListener
{
	void onZoneChanged();

	void onDstChanged();

	void onRefresh();
}
