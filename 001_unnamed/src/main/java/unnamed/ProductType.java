package unnamed;

/**
 * The product line a terminal belongs to, as its device reports it. Views that read the
 * terminal's events and chassis status pick their codec and status OID by it.
 */
public final class ProductType
{
	/** The usual product line. */
	public static final ProductType STANDARD = new ProductType("Standard");

	/** The product line whose events and chassis status use the alternate layout. */
	public static final ProductType ALTERNATE = new ProductType("Alternate");

	private final String name;

	/**
	 * The constructor is private, so these two are the only instances and can be compared with ==.
	 */
	private ProductType(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
