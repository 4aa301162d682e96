package unnamed;

/**
 * State of a circuit wire as to a radio link: a link wire joined over the link, or one that is not.
 */
public final class WireStatus extends LookupEnum {

	public static final WireStatus UNLINKED = new WireStatus("Unlinked", 0);

	public static final WireStatus LINKED = new WireStatus("Linked", 1);

	private WireStatus(final String name, final int code) {
		super(name, code);
	}

}
