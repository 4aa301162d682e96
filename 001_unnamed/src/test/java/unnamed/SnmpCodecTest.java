/*
 * Checks DateAndTime decoding with its zone offset and its round trip, the truth-value mapping,
 * bit sets to and from index lists, and reading four bytes as an unsigned number.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

public class SnmpCodecTest {
	@Test
	public void decodesDateAndTimeWithItsOffset() {
		// Year 0x07d6 is 2006, then March 15, 13:45:10, five tenths of a second, and offset +5:30.
		byte[] encoded = { 0x07, (byte) 0xd6, 3, 15, 13, 45, 10, 5, '+', 5, 30 };
		ZonedDate date = SnmpCodec.decodeDateAndTime(encoded);
		// 5 h 30 min is 19,800,000 ms.
		assertEquals(19800000, date.timeZone.getRawOffset());
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		calendar.setTime(date.date);
		assertEquals(2006, calendar.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, calendar.get(Calendar.MONTH));
		// 13:45 at +5:30 is 08:15 in UTC.
		assertEquals(8, calendar.get(Calendar.HOUR_OF_DAY));
		assertEquals(15, calendar.get(Calendar.MINUTE));
		// Five tenths of a second read as 500 ms.
		assertEquals(500, calendar.get(Calendar.MILLISECOND));
		encoded[7] = 0;
		assertArrayEquals("round trip", encoded, SnmpCodec.encodeDateAndTime(SnmpCodec.decodeDateAndTime(encoded)));
		try {
			// A nine-byte value is refused.
			SnmpCodec.decodeDateAndTime(new byte[9]);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void mapsTruthValuesAndBitSets() {
		assertEquals(true, SnmpCodec.intToTruth(1));
		assertEquals(false, SnmpCodec.intToTruth(2));
		try {
			// 0 is neither true (1) nor false (2), so it throws.
			SnmpCodec.intToTruth(0);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		// 0xa0 is 10100000, and bits count from the most significant, so bits 0 and 2 are set.
		assertArrayEquals(new int[] { 0, 2 }, SnmpCodec.bitsToIndexes(new byte[] { (byte) 0xa0 }));
		// Index 9 is the second bit of the second byte, which gives 0x40.
		assertArrayEquals(new byte[] { (byte) 0x80, 0x40 }, SnmpCodec.indexesToBits(new int[] { 0, 9 }));
		// Four 0xff bytes read as unsigned give 2^32 - 1 instead of -1.
		assertEquals(4294967295L, SnmpCodec.bytesToUnsignedLong(new byte[] { -1, -1, -1, -1 }));
	}
}
