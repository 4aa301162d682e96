package unnamed;

/**
 * A flag of {@link ScreenHistory} (back or forward available, busy, enabled, navigation), with the
 * {@link StateKind} that it drives.
 */
public final class HistoryFlag extends LookupEnum {

	/**
	 * The code of each flag is its position in this list, 0 to 5.
	 */
	public static final HistoryFlag BACK_AVAILABLE = new HistoryFlag("BACK_AVAILABLE", 0, StateKind.BACK_PAGE);

	public static final HistoryFlag FORWARD_AVAILABLE = new HistoryFlag("FORWARD_AVAILABLE", 1, StateKind.FORWARD_PAGE);

	/** While busy, a running job can be stopped. */
	public static final HistoryFlag BUSY = new HistoryFlag("BUSY", 2, StateKind.STOP);

	/** Not busy and enabled: the pages can be refreshed. */
	public static final HistoryFlag ENABLED = new HistoryFlag("ENABLED", 3, StateKind.REFRESH);

	public static final HistoryFlag NAVIGATION_ENABLED = new HistoryFlag("NAVIGATION_ENABLED", 4, StateKind.NAVIGATION_ENABLED);

	public static final HistoryFlag NAVIGATION_VISIBLE = new HistoryFlag("NAVIGATION_VISIBLE", 5, StateKind.NAVIGATION_VISIBLE);

	/**
	 * The StateKind this flag drives; no two flags share one.
	 */
	public final StateKind kind;

	private HistoryFlag(String name, int code, StateKind kind) {
		super(name, code);
		this.kind = kind;
	}
}
