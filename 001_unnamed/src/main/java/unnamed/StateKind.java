package unnamed;

/**
 * Which program state a {@link StateChange} reports: the ones that drive the actions of
 * {@link ActionRegistry}, and the navigation states of {@link ScreenHistory}.
 */
public final class StateKind extends LookupEnum {

	/**
	 * The codes run from 0 to 8, one per kind.
	 */
	public static final StateKind BACK_PAGE = new StateKind("BACK_PAGE", 0);

	public static final StateKind FORWARD_PAGE = new StateKind("FORWARD_PAGE", 1);

	public static final StateKind REFRESH = new StateKind("REFRESH", 2);

	public static final StateKind COMMIT = new StateKind("COMMIT", 3);

	public static final StateKind STOP = new StateKind("STOP", 4);

	public static final StateKind OPERATE_ON_REMOTE = new StateKind("OPERATE_ON_REMOTE", 5);

	public static final StateKind SEND = new StateKind("SEND", 6);

	public static final StateKind NAVIGATION_ENABLED = new StateKind("NAVIGATION_ENABLED", 7);

	public static final StateKind NAVIGATION_VISIBLE = new StateKind("NAVIGATION_VISIBLE", 8);

	/**
	 * The constructor is private, so only these nine instances exist and kinds can be compared by
	 * identity.
	 */
	private StateKind(String name, int code) {
		super(name, code);
	}
}
