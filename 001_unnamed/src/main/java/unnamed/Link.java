package unnamed;

import java.math.BigDecimal;

/**
 * Type of connection point that a node offers: its standard circuit ports, tributaries,
 * multiplexer ports and sync, primary and secondary circuit points, and the ends of a radio link
 * (single, ring, east and west). Each has the connection kind it belongs to; the east and west
 * ends of a ring are paired with each other, and link ends only join ends of the same endIndex.
 * Links sort in declaration order. capacity is the bandwidth currently carried over the link.
 */
public final class Link extends LookupEnum {

	public static final Link DEFAULT = new Link("Default", 0, ConnectionKind.DEFAULT, 0);

	public static final Link STANDARD = new Link("Standard", 1, ConnectionKind.MAIN, 0);

	public static final Link TRIBUTARY = new Link("Tributary", 2, ConnectionKind.TRIBUTARY, 0);

	public static final Link PORT = new Link("Port", 3, ConnectionKind.MAIN, 0);

	public static final Link SYNC = new Link("Sync", 4, ConnectionKind.MAIN, 0);

	/**
	 * Each Link is a single shared instance, so its public fields are seen by every user of the
	 * constant.
	 */
	public static final Link primary = new Link("Primary", 5, ConnectionKind.MAIN, 0);

	public static final Link secondary = new Link("Secondary", 6, ConnectionKind.AUX, 0);

	public static final Link SINGLE = new Link("Single", 7, ConnectionKind.LINKABLE, 1);

	public static final Link RING = new Link("Ring", 8, ConnectionKind.LINKABLE, 2);

	public static final Link EAST = new Link("East", 9, ConnectionKind.LINKABLE, 2);

	public static final Link WEST = new Link("West", 10, ConnectionKind.LINKABLE, 2);

	static {
		// The pairing is set after all the constants exist, because a constructor cannot refer to
		// a constant that is not yet built.
		EAST.peer = WEST;
		WEST.peer = EAST;
	}

	public final ConnectionKind kind;

	/**
	 * This is 0 for the non-link types, 1 for SINGLE and 2 for RING, EAST and WEST.
	 */
	public final int endIndex;

	/**
	 * Only EAST and WEST get a peer here, so isPaired is true just for them.
	 */
	public Link peer;

	/**
	 * Capacity starts at zero. It is one value per constant, shared by all links of that type.
	 */
	public BigDecimal capacity = BigDecimal.valueOf(0L);

	private Link(final String name, final int code, final ConnectionKind kind, final int endIndex) {
		super(name, code);
		this.kind = kind;
		this.endIndex = endIndex;
	}

	public final boolean isPaired() {
		return this.peer != null;
	}

	public final boolean isEast() {
		return this == EAST;
	}

	public final boolean isWest() {
		return this == WEST;
	}
}
