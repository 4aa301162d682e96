package unnamed;

/**
 * A kind of frame counter kept per history bucket. TOTAL counts all frames; INVERTED_TOTAL is the
 * total that inverted statistics are taken against.
 */
public final class BucketKind
{
	public static final BucketKind TOTAL = new BucketKind("Total");
	public static final BucketKind INVERTED_TOTAL = new BucketKind("Inverted Total");

	public final String name;

	/**
	 * The name is also the text shown. Kinds compare by identity, because equals is not
	 * overridden.
	 */
	public BucketKind(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
