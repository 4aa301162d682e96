package unnamed;

/**
 * Electrical interface of an asynchronous auxiliary port; RS232 is the default.
 */
public final class AsyncPortType extends LookupEnum {

	public static final AsyncPortType RS232 = new AsyncPortType("RS232 / V.24", 1);

	public static final AsyncPortType RS422 = new AsyncPortType("RS422 / V.11", 2);

	/**
	 * The same instance as RS232, so DEFAULT == RS232 holds.
	 */
	public static final AsyncPortType DEFAULT = RS232;

	/**
	 * The constructor is private, so RS232 (code 1) and RS422 (code 2) are the only instances.
	 */
	private AsyncPortType(final String name, final int code) {
		super(name, code);
	}

	/**
	 * An unknown code throws IllegalArgumentException.
	 */
	public static AsyncPortType fromCode(final int code) {
		return (AsyncPortType) LookupEnum.fromCode(AsyncPortType.class, code);
	}
}
