package unnamed;

/**
 * SDH/SONET path order over which a tributary is mapped: higher order (TUG-3/TUG-2/TU path
 * names) or lower order (SPE/VT path names), or NONE when the capability table gives no path.
 */
public final class PathType extends LookupEnum {

	/**
	 * NONE takes code 0, and the private constructor keeps these three constants as the only
	 * instances.
	 */
	public static final PathType NONE = new PathType("None", 0);

	public static final PathType HIGHER_ORDER = new PathType("Higher Order", 1);

	public static final PathType LOWER_ORDER = new PathType("Lower Order", 2);

	public static final EnumDecoder CODEC = new EnumDecoder("Tributary path type", PathType.class);

	private PathType(final String name, final int code) {
		super(name, code);
	}
}
