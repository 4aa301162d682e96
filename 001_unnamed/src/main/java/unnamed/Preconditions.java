package unnamed;

import java.util.Arrays;

/**
 * Argument checks used at the start of constructors and methods: a null argument throws
 * NullPointerException and a false condition IllegalArgumentException. An array handed on its own
 * is checked together with its elements.
 */
public final class Preconditions
{
	private Preconditions()
	{
	}

	public static void checkNotNull(Object a)
	{
		if (a == null)
			throw new NullPointerException();
	}

	public static void checkNotNull(Object a, Object b)
	{
		// Arguments are checked left to right, so the first null one throws.
		checkNotNull(a);
		checkNotNull(b);
	}

	public static void checkNotNull(Object a, Object b, Object c)
	{
		checkNotNull(a, b);
		checkNotNull(c);
	}

	public static void checkNotNull(Object a, Object b, Object c, Object d)
	{
		checkNotNull(a, b, c);
		checkNotNull(d);
	}

	/**
	 * An argument whose static type is Object[] selects this overload, so its elements are checked
	 * too; cast it to Object to check only the array.
	 */
	public static void checkNotNull(Object[] values)
	{
		checkArray(values, false);
	}

	public static void requireNonNull(Object a)
	{
		checkNotNull(a);
	}

	public static void requireNonNull(Object a, Object b)
	{
		checkNotNull(a, b);
	}

	public static void requireNonNull(Object a, Object b, Object c)
	{
		checkNotNull(a, b, c);
	}

	public static void requireNonNull(Object[] values)
	{
		checkArray(values, false);
	}

	public static void requireAll(Object a)
	{
		checkNotNull(a);
	}

	public static void requireAll(Object a, Object b)
	{
		checkNotNull(a, b);
	}

	public static void requireAll(Object a, Object b, Object c, Object d)
	{
		checkNotNull(a, b, c, d);
	}

	public static void requireAll(Object[] values)
	{
		checkArray(values, false);
	}

	public static void checkAllNotNull(Object a, Object b)
	{
		checkNotNull(a, b);
	}

	public static void checkAllNotNull(Object[] values)
	{
		checkArray(values, false);
	}

	public static void checkBothNotNull(Object a, Object b)
	{
		checkNotNull(a, b);
	}

	public static void check(Object value)
	{
		checkNotNull(value);
	}

	public static void check(boolean condition)
	{
		// Throws without a message; checkArgument gives one.
		if (!condition)
			throw new IllegalArgumentException();
	}

	public static void checkArgument(boolean condition, String message)
	{
		if (!condition)
			throw new IllegalArgumentException(message);
	}

	/**
	 * The event a listener is handed must be there.
	 */
	public static void checkEvent(Object event)
	{
		checkNotNull(event);
	}

	/**
	 * The array must be there; its elements too unless nullElements allows null ones.
	 */
	public static void checkArray(Object[] values, boolean nullElements)
	{
		// The cast picks the single-object overload; without it the call would resolve to
		// checkNotNull(Object[]), which calls back into this method endlessly.
		checkNotNull((Object) values);
		if (!nullElements)
			for (int i = 0; i < values.length; i++)
				if (values[i] == null)
					throw new NullPointerException("element " + i);
	}

	public static void checkElementsNotNull(Object[] values, boolean nullElements)
	{
		checkArray(values, nullElements);
	}

	/**
	 * True when both arrays hold equal elements in the same order, or both are null.
	 */
	public static boolean sameContents(Object[] a, Object[] b)
	{
		// Two null arrays count as equal; a null and an empty array do not.
		return Arrays.equals(a, b);
	}

	public static boolean matches(boolean actual, boolean expected)
	{
		return actual == expected;
	}

	/**
	 * True when any of the values is missing, so the request they make cannot be considered.
	 */
	public static boolean isRejected(Object a, Object b, Object c)
	{
		return a == null || b == null || c == null;
	}
}
