package unnamed;

/**
 * Function of an auxiliary port's adapter: ordinary data, or the NMS channel, which only carries a
 * synchronous port.
 */
public final class AdapterType extends LookupEnum {

	public static final AdapterType DEFAULT = new AdapterType("Data", 1);

	public static final AdapterType NMS = new AdapterType("NMS", 2);

	public final String label;

	/**
	 * Private, so DEFAULT and NMS are the only adapter types; the label goes to the lookup and is
	 * also kept here.
	 */
	private AdapterType(final String label, final int code) {
		super(label, code);
		this.label = label;
	}
}
