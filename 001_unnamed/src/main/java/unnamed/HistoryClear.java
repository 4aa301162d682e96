package unnamed;

/**
 * The history reset of the terminal: resetting records the terminal's current date and time as
 * the moment of the reset in the node preferences and writes them to the terminal; history
 * recorded before that moment counts as cleared.
 */
public class HistoryClear extends BaseModel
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
		ZonedDate now = dateTime.getContent();
		if (now == null)
			return false;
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
	 * Whether data recorded at the given time was cleared by the last reset.
	 */
	public final boolean isCleared(Timestamp time)
	{
		ZonedDate last = getLastCleared();
		return last != null && time != null && !time.date.after(last.date);
	}
}
