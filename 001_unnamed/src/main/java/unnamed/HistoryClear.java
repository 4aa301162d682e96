package unnamed;

/**
 * The history reset of the terminal: resetting records the terminal's current date and time as
 * the moment of the reset in the node preferences and writes them to the terminal; history
 * recorded before that moment counts as cleared.
 */
public class HistoryClear extends BaseModel implements GatewaySession, AlarmConfig, BinDataModel
{
	private final NodePreferences preferences;
	private final PageSource dateTime;

	public HistoryClear(Context context, NodePreferences preferences, PageSource dateTime)
	{
		super(context);
		Preconditions.checkNotNull(preferences, dateTime);
		this.preferences = preferences;
		this.dateTime = dateTime;
		register(preferences);
		register(dateTime);
	}

	/**
	 * Resets the history now; false when the terminal's time is not known yet.
	 */
	public final boolean clearHistory()
	{
		// The reset moment comes from the terminal's own clock, so it compares with the times the
		// terminal records.
		ZonedDate now = dateTime.getContent();
		if (now == null)
			return false;
		// Setting alone only changes the preferences; apply writes them to the terminal. Neither
		// step runs while the time is unknown.
		preferences.setHistoryReset(now);
		preferences.apply();
		return true;
	}

	/**
	 * When the history was last reset, or null when it never was.
	 */
	public final ZonedDate getLastCleared()
	{
		return preferences.getHistoryReset();
	}

	/**
	 * The history was reset at least once, so that older events are hidden.
	 */
	public final boolean isConnected()
	{
		return getLastCleared() != null;
	}

	/**
	 * The moment of the last reset in the terminal's zone; with full true, with the zone.
	 */
	public final String getDisplayName(boolean full)
	{
		ZonedDate last = getLastCleared();
		// Empty when the history was never reset.
		return last == null ? "" : DateTimeFormatter.format(last.date, full ? "yyyy-MM-dd HH:mm:ss z" : "yyyy-MM-dd HH:mm:ss", last.timeZone, false);
	}

	/**
	 * Whether data recorded at the given time was cleared by the last reset.
	 */
	public final boolean isCleared(Timestamp time)
	{
		ZonedDate last = getLastCleared();
		// A time equal to the reset moment counts as cleared; a null time never does.
		return last != null && time != null && !time.date.after(last.date);
	}

	/**
	 * The reset time is known once the preferences and the terminal's time are.
	 */
	public final boolean isValid()
	{
		return isAvailable();
	}

	public final String describe(boolean verbose)
	{
		return getDisplayName(verbose);
	}

	/**
	 * Times up to the last reset are rejected.
	 */
	public final boolean isRejected(Timestamp time)
	{
		// Same rule as isCleared, so a null time is never rejected.
		return isCleared(time);
	}
}
