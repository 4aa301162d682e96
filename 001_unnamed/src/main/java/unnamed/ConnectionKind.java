package unnamed;

/**
 * Kind of connection that circuits are made over: main (traffic) circuits, auxiliary circuits,
 * NMS, tributaries, or links between radio link ends; DEFAULT connections carry no rating.
 */
public final class ConnectionKind extends LookupEnum {

	public static final ConnectionKind DEFAULT = new ConnectionKind("Default", 0);

	public static final ConnectionKind MAIN = new ConnectionKind("Circuits", 1);

	public static final ConnectionKind AUX = new ConnectionKind("Auxiliary Circuits", 2);

	public static final ConnectionKind NMS = new ConnectionKind("NMS", 3);

	public static final ConnectionKind TRIBUTARY = new ConnectionKind("Tributary", 4);

	public static final ConnectionKind LINKABLE = new ConnectionKind("Link", 5);

	/**
	 * CIRCUITS, AUX_CIRCUITS and primary are further names for the same instances, so == matches
	 * under either name.
	 */
	public static final ConnectionKind CIRCUITS = MAIN;

	public static final ConnectionKind AUX_CIRCUITS = AUX;

	public static final ConnectionKind primary = MAIN;

	private ConnectionKind(final String name, final int code) {
		super(name, code);
	}

	/**
	 * The kind of the code; being a member of this class, it has the kinds made before it looks.
	 */
	public static ConnectionKind fromCode(final int code) {
		// Looks the code up among the kinds made so far; all six constants, codes 0 to 5, exist
		// before this can run.
		return (ConnectionKind) LookupEnum.fromCode(ConnectionKind.class, code);
	}
}
