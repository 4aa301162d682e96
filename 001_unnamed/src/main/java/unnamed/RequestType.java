/*
 * A fixed set of request types, each pairing a display name with a numeric code. The aliases below
 * reuse these instances under role names, so identity comparisons hold between an alias and its
 * original.
 */
package unnamed;

public final class RequestType {

	public static final RequestType GGET =
		new RequestType("GGet",
			2);

	public static final RequestType NGET =
		new RequestType("NGet",
			5);

	public static final RequestType GGET_NEXT =
		new RequestType("GGetNext",
			4);

	public static final RequestType NGET_NEXT =
		new RequestType("NGetNext",
			6);

	public static final RequestType GSET =
		new RequestType("GSet",
			8);

	/**
	 * The aliases add no new instances. READ, DEFAULT, SUBSCRIBE, PRIMARY and STANDARD are GGET;
	 * QUERY, WRITE and LOG_ON are GSET; ALTERNATE and STICKY are NGET; EXTENDED is GGET_NEXT.
	 */
	public static final RequestType READ = GGET;
	public static final RequestType QUERY = GSET;
	public static final RequestType DEFAULT = GGET;
	public static final RequestType SUBSCRIBE = GGET;
	public static final RequestType PRIMARY = GGET;
	public static final RequestType ALTERNATE = NGET;
	public static final RequestType STICKY = NGET;
	public static final RequestType WRITE = GSET;
	public static final RequestType STANDARD = GGET;
	public static final RequestType EXTENDED = GGET_NEXT;
	public static final RequestType LOG_ON = GSET;


	public final String typeName;
	public final int typeCode;

	private RequestType(String typeName, int typeCode) {
		this.typeName = typeName;
		this.typeCode = typeCode;
	}

	/**
	 * Shows only the code, so GSET prints as RequestParameters.Type[8]; typeName is left out.
	 */
	public final String toString() {
		return "RequestParameters.Type[" +
				typeCode + "]";
	}

}
