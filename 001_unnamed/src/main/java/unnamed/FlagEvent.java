package unnamed;

/**
 * A flag of a {@link ScreenHistory} changed; it reports the state kind that the flag drives.
 */
public class FlagEvent extends StateChange {

	public FlagEvent(ScreenHistory source, HistoryFlag flag, boolean value) {
		// The event carries the kind the flag drives, not the flag itself.
		super(source, flag.kind, value);
	}
}
