package unnamed;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Formats for time values shown beside other numbers, such as the elapsed time of a monitor.
 */
public final class TimeFormats
{
	private TimeFormats()
	{
	}

	/**
	 * A format for a number of seconds as hh:mm:ss; hours are not wrapped at 24, so 360000 gives
	 * "100:00:00". It parses the same text back into a Long of seconds.
	 */
	public static Format durationFormat()
	{
		return new DurationFormat();
	}

	private static final class DurationFormat extends Format
	{
		public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos)
		{
			long total = ((Number) obj).longValue();
			// A negative value gets a leading minus and its magnitude: -61 gives "-00:01:01".
			if (total < 0)
			{
				toAppendTo.append('-');
				total = -total;
			}
			// Hours take as many digits as needed; only values under 10 get a leading zero.
			appendTwoDigits(toAppendTo, total / 3600L);
			toAppendTo.append(':');
			appendTwoDigits(toAppendTo, total / 60L % 60L);
			toAppendTo.append(':');
			appendTwoDigits(toAppendTo, total % 60L);
			return toAppendTo;
		}

		public Object parseObject(String source, ParsePosition pos)
		{
			int index = pos.getIndex();
			// An optional leading minus is accepted, matching what format writes.
			boolean negative = index < source.length() && source.charAt(index) == '-';
			if (negative)
				index++;
			long total = 0;
			for (int field = 0; field < 3; field++)
			{
				if (field > 0)
				{
					if (index >= source.length() || source.charAt(index) != ':')
					{
						pos.setErrorIndex(index);
						return null;
					}
					index++;
				}
				int start = index;
				long value = 0;
				while (index < source.length() && Character.isDigit(source.charAt(index)))
					value = value * 10 + (source.charAt(index++) - '0');
				// Each field needs at least one digit; minutes and seconds above 59 are refused,
				// hours have no limit.
				if (index == start || (field > 0 && value > 59))
				{
					pos.setErrorIndex(start);
					return null;
				}
				// Example: "1:02:03" gives 1 * 3600 + 2 * 60 + 3 = 3723 seconds.
				total = total * 60 + value;
			}
			// Parsing stops after the seconds; any text after them is left unread.
			pos.setIndex(index);
			return new Long(negative ? -total : total);
		}

		private static void appendTwoDigits(StringBuffer text, long value)
		{
			if (value < 10)
				text.append('0');
			text.append(value);
		}
	}
}
