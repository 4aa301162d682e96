/*
 * Checks that a time format from FallbackDateFormat.createTime reads both 24-hour times and
 * 12-hour AM/PM times, writes them in 24-hour form with seconds, and gives null for text it cannot
 * read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

public class FallbackDateFormatTest {
	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	@Test
	public void parsesWithTheFallbacksAndFormatsWithThePrimary() {
		FallbackDateFormat format = FallbackDateFormat.createTime(Locale.US, UTC);
		Date afternoon = format.parse("13:45:10", new ParsePosition(0));
		assertEquals("13:45:10", format.format(afternoon));
		// The 12-hour text carries no seconds, so they come back as 00.
		assertEquals("13:45:00", format.format(format.parse("1:45 PM", new ParsePosition(0))));
		assertNull("out of range", format.parse("25:61:00", new ParsePosition(0)));
		assertNull(format.parse("noon", new ParsePosition(0)));
	}
}
