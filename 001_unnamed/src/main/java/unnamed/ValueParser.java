package unnamed;

import java.util.StringTokenizer;

/**
 * Reads the list values of the terminal's capability table: integers separated by commas or
 * white space, such as "9600, 19200, 0".
 */
public final class ValueParser
{
	private ValueParser()
	{
	}

	/**
	 * The integers of the list in order; null gives null and an empty list an empty array. A token
	 * that is not an integer throws NumberFormatException.
	 */
	public static int[] parseInts(String list)
	{
		if (list == null)
		{
			return null;
		}
		// Commas and white space both separate and a run of them counts as one, so "9600,, 19200"
		// gives two values.
		StringTokenizer tokens = new StringTokenizer(list, ", \t\r\n");
		int[] values = new int[tokens.countTokens()];
		for (int i = 0; i < values.length; i++)
		{
			// A number outside the int range also throws NumberFormatException.
			values[i] = Integer.parseInt(tokens.nextToken());
		}
		return values;
	}
}
