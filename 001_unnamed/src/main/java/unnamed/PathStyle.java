package unnamed;

/**
 * Over which end of the radio link a tributary capability runs: a single link, or the east or
 * west end of a ring. link is the matching link end.
 */
public final class PathStyle extends LookupEnum {

	/**
	 * Every style carries a fixed link end, and NONE carries Link.DEFAULT.
	 */
	public static final PathStyle NONE = new PathStyle("None", 0, Link.DEFAULT);

	public static final PathStyle SINGLE = new PathStyle("Single", 1, Link.SINGLE);

	public static final PathStyle EAST = new PathStyle("East", 2, Link.EAST);

	public static final PathStyle WEST = new PathStyle("West", 3, Link.WEST);

	public static final EnumDecoder CODEC = new EnumDecoder("Tributary path style", PathStyle.class);

	/**
	 * Set once in the private constructor, so it can never change for a constant.
	 */
	public final Link link;

	private PathStyle(final String name, final int code, final Link link) {
		super(name, code);
		this.link = link;
	}
}
