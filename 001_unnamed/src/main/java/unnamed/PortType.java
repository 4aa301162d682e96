package unnamed;

/**
 * Type of an auxiliary port: asynchronous or synchronous data, with the code the terminal uses for
 * it. A port falls back to the asynchronous type.
 */
public final class PortType extends LookupEnum {

	public static final PortType ASYNC = new PortType("Async", 1);

	public static final PortType SYNC = new PortType("Sync", 2);

	/**
	 * PortState starts each port with this type.
	 */
	public static final PortType DEFAULT = ASYNC;

	public final String label;

	private PortType(final String label, final int code) {
		super(label, code);
		this.label = label;
	}

	/**
	 * An unknown code throws IllegalArgumentException.
	 */
	public static PortType fromCode(final int code) {
		// Only codes 1 and 2 are defined by this class.
		return (PortType) LookupEnum.fromCode(PortType.class, code);
	}
}
