/*
 * Converts between ZonedDate and a packed date-and-time layout of 8 or 11 bytes. Also offers small
 * converters for unsigned values, decimals in thousandths of a second, coded booleans and
 * bit-string index lists. Decoding reads the zone from the last three bytes when present, and
 * otherwise uses the default time zone. Encoding always writes 11 bytes, with a zero sub-second
 * byte. All methods are static and keep no state.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.swing.text.NumberFormatter;

public final class SnmpCodec
{
    public static ZonedDate decodeDateAndTime(byte encoded[])
    {
        if(encoded.length != 8 && encoded.length != 11)
            throw new IllegalArgumentException("time is the wrong length (temporal distortion) " +
                encoded.length);

        TimeZone timezone;
        if(encoded.length == 8)
            timezone = TimeZone.getDefault();

        else
        {
            // Bytes 9 and 10 are padded to two digits and joined with the sign character into a
            // zone id: hours 5 and minutes 30 give GMT, the sign, then 05:30. TimeZone.getTimeZone
            // falls back to GMT for an id it cannot parse.
            char sign = (char)encoded[8];
            NumberFormat numberformat = NumberFormat.getIntegerInstance();
            numberformat.setMinimumIntegerDigits(2);
            NumberFormatter numberformatter = new NumberFormatter(numberformat);
            int gmtOffsetHours = unsignedByte(encoded[9]);
            int gmtOffsetMinutes = unsignedByte(encoded[10]);
            String hoursText;
            String minutesText;
            try
            {
                hoursText = (String)numberformatter.valueToString(new Integer(gmtOffsetHours));
                minutesText = (String)numberformatter.valueToString(new Integer(gmtOffsetMinutes));
            }
            catch(ParseException e)
            {
                throw new IllegalArgumentException();
            }
            timezone = TimeZone.getTimeZone((new StringBuffer()).append("GMT").append(
                sign).append(hoursText).append(':').append(
                minutesText).toString());
        }
        // The year is big-endian across bytes 0 and 1: bytes 1 and 2 give 1*256+2 = 258.
        int year = unsignedByte(encoded[0]) * 256 + unsignedByte(encoded[1]);
        // Subtract 1 because Calendar takes months from [0-11]
        // Unlike Calendar, the encoded month is 1-based.
        int month = unsignedByte(encoded[2]) - 1;
        int day = unsignedByte(encoded[3]);
        int hour = unsignedByte(encoded[4]);
        int min = unsignedByte(encoded[5]);
        int sec = unsignedByte(encoded[6]);
        // Byte 7 counts tenths of a second, so a value of 5 becomes 500 ms.
        int millisecond = unsignedByte(encoded[7]) * 100;
        Calendar date = new GregorianCalendar(timezone);
        // clear() zeroes every field first, so nothing from the current time carries into the
        // result; field 14 is Calendar.MILLISECOND.
        date.clear();
        date.set(year, month, day, hour, min, sec);
        date.set(14, millisecond);
        Date time = date.getTime();
        return new ZonedDate(time, timezone);
    }

    public static byte[] encodeDateAndTime(ZonedDate zonedDate)
    {
        return encodeDateAndTimeWithLog(zonedDate, false);
    }

    private static byte[] encodeDateAndTimeWithLog(ZonedDate zonedDate, boolean log)
    {
        Calendar calendar = new GregorianCalendar(zonedDate.timeZone);
        calendar.clear();
        calendar.setTime(zonedDate.date);
        // Add 1 to the month because Calendar takes months from [0-11]
        // while the encoded month is 1-based.
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        // The Calendar field numbers used here are 1 YEAR, 2 MONTH, 5 DAY_OF_MONTH, 11
        // HOUR_OF_DAY, 12 MINUTE, 13 SECOND, 15 ZONE_OFFSET and 16 DST_OFFSET.
        int day = calendar.get(5);
        int timeHour = calendar.get(11);
        int timeMinute = calendar.get(12);
        int timeSecond = calendar.get(13);
        // Sub-second precision is not encoded; byte 7 is always zero.
        int deciSecond = 0;
        // The offset includes daylight saving. Trace: 19800000 ms gives 19800 in
        // gmtTotalOffsetMinutes, then 19800/3600 = 5 hours and (19800-18000)/60 = 30 minutes. A
        // negative offset is made positive, and its sign is kept in gmtOffsetPositive.
        int offsetMillis = calendar.get(15) + calendar.get(16);
        boolean gmtOffsetPositive = offsetMillis >= 0;
        offsetMillis = Math.abs(offsetMillis);
        int gmtTotalOffsetMinutes = offsetMillis / 1000;
        int gmtOffsetHours = gmtTotalOffsetMinutes / 3600;
        int gmtOffsetMinutes = (gmtTotalOffsetMinutes - gmtOffsetHours * 3600) / 60;
        if(log)
        {
            System.out.println("encodeSNMPTime:");
            System.out.println((new StringBuffer()).append("- year = ").append(
                year).toString());
            System.out.println((new StringBuffer()).append("- month = ").append(
                month).toString());
            System.out.println((new StringBuffer()).append("- day = ").append(
                day).toString());
            System.out.println((new StringBuffer()).append("- timeHour = ").append(
                timeHour).toString());
            System.out.println((new StringBuffer()).append("- timeMinute = ").append(
                timeMinute).toString());
            System.out.println((new StringBuffer()).append("- timeSecond = ").append(
                timeSecond).toString());
            System.out.println((new StringBuffer()).append("- deciSecond = ").append(
                deciSecond).toString());
            System.out.println((new StringBuffer()).append("- gmtOffsetPositive = ").append(
                gmtOffsetPositive).toString());
            System.out.println((new StringBuffer()).append("- gmtOffsetHours (adjusted for DST) = ").append(
                gmtOffsetHours).toString());
            System.out.println((new StringBuffer()).append("- gmtOffsetMinutes = ").append(
                gmtOffsetMinutes).toString());
            System.out.println((new StringBuffer()).append("- gmtDaylightSavings = ").append(
                zonedDate.timeZone.inDaylightTime(zonedDate.date)).toString());
            System.out.println((new StringBuffer()).append("- gmtDaylightSavingsOffest = ").append(
                calendar.get(16)).toString());
        }
        byte raw[] = new byte[11];
        year = Math.abs(year);
        // The year is split big-endian, so 258 gives 1 and 2; only the low 16 bits of its absolute
        // value are kept.
        raw[0] = (byte)((year & 65280) >> 8);
        raw[1] = (byte)(year & 255);
        raw[2] = (byte)month;
        raw[3] = (byte)day;
        raw[4] = (byte)timeHour;
        raw[5] = (byte)timeMinute;
        raw[6] = (byte)timeSecond;
        raw[7] = (byte)deciSecond;
        // Byte 8 is the sign character that decodeDateAndTime places after GMT.
        raw[8] = gmtOffsetPositive ? (byte)43 : (byte)45;
        raw[9] = (byte)gmtOffsetHours;
        raw[10] = (byte)gmtOffsetMinutes;
        return raw;
    }

    public static String extractFieldValue(String s)
    {
        // Returns characters 22 to 53, trimmed; a string shorter than 54 characters throws
        // StringIndexOutOfBoundsException.
        return s.substring(22, 54).trim();
    }

    // ------------------------------ Converters

    public static int unsignedByte(byte raw)
    {
        // Reads the byte as unsigned: (byte)-1 gives 255.
        return raw & 255;
    }

    public static int lowByte(int signedInt)
    {
        return signedInt & 255;
    }

    public static long unsignedInt(int signedInt)
    {
        // Masking widens without sign extension: -1 gives 4294967295.
        return (long)signedInt & 0xffffffffL;
    }

    public static BigDecimal toSeconds(IntegerDataObject dataObject)
    {
        return unsignedToSeconds(dataObject.value);
    }

    public static BigDecimal unsignedToSeconds(int signedInt)
    {
        // Scale 3 reads the unsigned value as thousandths: 1500 gives 1.500, and -1 gives
        // 4294967.295.
        return new BigDecimal(BigInteger.valueOf(unsignedInt(signedInt)), 3);
    }

    public static int toMillis(BigDecimal seconds)
    {
        BigInteger thousand = BigInteger.valueOf(1000L);
        BigDecimal scaled = seconds.multiply(new BigDecimal(thousand, 0));
        // Multiplies by 1000, so 1.5 gives 1500. longValue truncates fractions of a millisecond,
        // and results beyond the int range wrap in the cast.
        return (int)scaled.longValue();
    }

    public static BigDecimal getSecondsValue(IntegerDataObject dataObject)
    {
        return intToSeconds(dataObject.value);
    }

    private static BigDecimal intToSeconds(int i)
    {
        // Signed counterpart of unsignedToSeconds: -1500 gives -1.500.
        return new BigDecimal(BigInteger.valueOf(i), 3);
    }

    public static long bytesToUnsignedLong(byte bytes[])
    {
        if(bytes.length == 4)
        {
            // BigInteger reads the four bytes as a big-endian two's-complement number; the
            // unsigned step then maps four 0xFF bytes to 4294967295 rather than -1.
            BigInteger biginteger = new BigInteger(bytes);
            return unsignedInt(biginteger.intValue());
        } else
        {
            throw new IllegalArgumentException("Length of byte array must be 4.");
        }
    }

    public static boolean intToTruth(int i)
    {
        // Only 1 (true) and 2 (false) are accepted; boolToIntOneTwo does the reverse.
        if(i == 1)
            return true;
        if(i == 2)
            return false;
        else
            throw new IllegalArgumentException((new StringBuffer()).append("Illegal truth value (").append(i).append(")").toString());
    }

    public static boolean intToAvailable(int val)
    {
        // Only 1 (true) and 0 (false) are accepted; boolToIntOneZero does the reverse.
        if(val == 1)
            return true;
        if(val == 0)
            return false;
        else
            throw new IllegalArgumentException((new StringBuffer()).append("Illegal available value (").append(val).append(")").toString());
    }

    public static int boolToIntOneZero(boolean flag)
    {
        return !flag ? 0 : 1;
    }

    public static int boolToIntOneTwo(boolean flag)
    {
        return !flag ? 2 : 1;
    }

    public static int[] bitsToIndexes(byte bytes[])
    {
        List list = new ArrayList();
        for(int iBit = 0; iBit < bytes.length * 8; iBit++)
        {
            int iByte = iBit / 8;
            // Bits are numbered from the most significant bit of byte 0, so the bytes 0x40 and
            // 0x01 give indexes 1 and 15; the output is in ascending order.
            int mask = 128 >> iBit % 8;
            if((unsignedByte(bytes[iByte]) & mask) == mask)
                list.add(new Integer(iBit));
        }

        int ips[] = new int[list.size()];
        int iValue = 0;
        for(Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            Integer integer = (Integer)iterator.next();
            ips[iValue++] = integer.intValue();
        }

        return ips;
    }

    public static byte[] indexesToBits(int ips[])
    {
        // Empty input gives an empty array, and negative indexes make maxIndex throw.
        if(ips.length <= 0)
            return new byte[0];
        int i = maxIndex(ips);
        // The array is just long enough for the highest index: [1, 15] gives two bytes, 0x40 and
        // 0x01. A duplicate index sets the same bit again.
        byte bytes[] = new byte[i / 8 + 1];
        for(int j = 0; j < ips.length; j++)
        {
            int k = ips[j] / 8;
            int l = ips[j] % 8;
            int mask = 128 >> l;
            bytes[k] = (byte)(unsignedByte(bytes[k]) | mask);
        }

        return bytes;
    }

    private static int maxIndex(int ips[])
    {
        int i = -1;
        for(int j = 0; j < ips.length; j++)
        {
            if(ips[j] < 0)
                throw new IllegalArgumentException();
            i = Math.max(i, ips[j]);
        }

        return i;
    }

}
