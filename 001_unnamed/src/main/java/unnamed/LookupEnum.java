package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;

/**
 * Provides an implementation for enumerated values that are derived from
 * encoded values.  This contains several methods by which clients can
 * construct new types of enumerations, and request coded enumerated types.
 */
public abstract class LookupEnum implements Comparable
{
	/** The encoded code for this enumeration. */
	public final int code;

	/** The name of this enumeration. */
    public final String name;

	/** The icon for this enumeration. */
    public final Icon icon;

    /** The ordinal of this enumeration. */
	private final int ordinal;

    ///A list of valid enums mapped by class
    private static final Map encodingsByClass = new HashMap();

    /** An internal counter for the next enumeration ordinal. */
	private static int nextOrdinal = 1;

	/**
	 * Constructs a new enumeration with the specified name and encoding.
     * @see #register
	 */
    public LookupEnum(final String txt, final int encoding)
	{
        this(txt, encoding, null);
	}

	/**
	 * Constructs a new enumeration with the specified name, encoding and icon.
     * @see #register
	 */
    public LookupEnum(final String txt, final int encoding, final Icon ico)
	{
		super();

		Preconditions.checkNotNull((Object) txt);
        this.name = txt;
        this.icon = ico;
        this.code = encoding;
        // One counter is shared by every subclass, so sort order is construction order. For
        // example, the third enum built gets ordinal 3.
        this.ordinal = nextOrdinal++;

        // Registered under its runtime class, so lookups must pass the concrete subclass.
        this.register(encoding, this);
	}

	/** Return the name of this enumeration. */
    public final String getDisplayName()
	{
		return this.name;
	}

	/** Return the short name of this enumeration, the same as its display name. */
    public final String getShortName()
	{
		return this.name;
	}

	/** Return the icon of this enumeration. */
    public final Icon getIcon()
	{
		return this.icon;
	}

    /**
     * Returns the name.
     */
    public String toString()
    {
        return this.name;
    }

	public int compareTo(final Object obj)
	{
		int ret;

		if (!(obj instanceof LookupEnum))
		{
			ret = 1;
		}
		else
		{
			final LookupEnum wsl = (LookupEnum)obj;
			// Ordinals start at 1 and only grow, so the difference sorts by construction order.
			// Anything that is not a LookupEnum compares as smaller.
			ret = this.ordinal - wsl.ordinal;
		}

		return ret;
	}


	///Provides some additional services for clients who construct new instances.


	/**
	 * Returns a coded enumeration for a specified class based on its encoding.
	 */
	public static final LookupEnum fromCode(final Class kelz,
                                            final int encoding)
	{
        final Map encodings = getEncodingMap(kelz);

        // An unknown code throws instead of returning null.
        final Object valz = encodings.get(new Integer(encoding));
        if (valz != null) {
            return (LookupEnum)valz;
        }
        else
            throw new IllegalArgumentException("Unknown encoding " + encoding +
                                               " for class " + kelz);
	}

    /**
     * Returns (creates if necessary) valid {@link #fromCode} items for
     * a specified class.
     */
    private static Map getEncodingMap(final Class kelz)
    {
        // Asking about a class with no instances creates and keeps an empty map for it.
        Map encodings = (Map) encodingsByClass.get(kelz);
        if (encodings == null) {
            encodings = new HashMap();
            encodingsByClass.put(kelz, encodings);
        }

        return encodings;
    }

    public static Iterator iteratorOf(final Class kelz)
    {
        // Iterates in HashMap order, not construction order; sortedValues gives construction
        // order.
        return getEncodingMap(kelz).values().iterator();
    }

	/**
	 * Registers a new coded enumeration with its class.
	 */
	private static void register(final int encoding, final LookupEnum value)
	{
        final Map encodings = getEncodingMap(value.getClass());

        final Integer encLog = new Integer(encoding);
        // With assertions off, a duplicate code replaces the earlier instance in lookups.
        assert !encodings.containsKey(encLog);

        encodings.put(encLog, value);
	}

	/**
	 * Returns the coded enumerations for a particular class, sorted.
	 */
	public static LookupEnum[] sortedValues(final Class kelz)
	{
        final Collection encodingsItemsVal = getEncodingMap(kelz).values();
        final LookupEnum[] valOut = (LookupEnum[]) encodingsItemsVal.toArray(
                new LookupEnum[encodingsItemsVal.size()]);

        Arrays.sort(valOut);

        return valOut;
	}
}
