package unnamed;

/**
 * Kind of change that a component registry or terminal model reports: a child changed, or the
 * visibility changed.
 */
public final class ChangeKind extends LookupEnum {

	/**
	 * Codes 0 and 1 are the codes the kinds are looked up by.
	 */
	public static final ChangeKind childChanged = new ChangeKind("childChanged", 0);

	public static final ChangeKind visibilityChanged = new ChangeKind("visibilityChanged", 1);

	private ChangeKind(String name, int code) {
		super(name, code);
	}
}
