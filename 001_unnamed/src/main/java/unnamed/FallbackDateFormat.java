/*
 * Parses dates or times with a non-lenient primary format. When that format fails or leaves text
 * unread, it retries the same input with a list of fallback formats in order. Formatting uses the
 * primary format alone, so a value typed in any accepted style is shown back in the primary style.
 * The factory methods build time-only and date-time variants for a locale and time zone, and
 * createFormatterFactory wraps the instance for a JFormattedTextField.
 */
package unnamed;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JFormattedTextField;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

@SuppressWarnings("serial")
public final class FallbackDateFormat extends SimpleDateFormat
{
    private final DateFormat[] formats;
    private final DateFormat format;

    private FallbackDateFormat(DateFormat[] formats, DateFormat format)
    {
        // The superclass pattern mirrors the primary when the primary is a SimpleDateFormat, and
        // falls back to HH:mm:ss otherwise; parse and format are overridden and delegate to the
        // held formats.
        super(format instanceof SimpleDateFormat ? ((SimpleDateFormat)format).toPattern() : "HH:mm:ss");

        this.formats = formats;
        this.format = format;

        for (int i = 0; i < formats.length; ++i)
        {
            DateFormat dateFormat = formats[i];
            dateFormat.setLenient(false);
        }

        this.format.setLenient(false);
    }

    private FallbackDateFormat(DateFormat[] formats, DateFormat format, TimeZone timeZone)
    {
        this(formats, format);

        for (int i = 0; i < formats.length; ++i)
        {
            DateFormat dateFormat = formats[i];
            dateFormat.setTimeZone(timeZone);
        }

        format.setTimeZone(timeZone);
    }

    public final Date parse(String text, ParsePosition pos)
    {
        int start = pos.getIndex();
        int errorIndex = pos.getErrorIndex();
        Date subsecondPrecise = format.parse(text, pos);

        // Only a parse that consumes the whole text is returned at once; a partial match is held
        // back in case a fallback fits.
        if (subsecondPrecise != null && pos.getIndex() == text.length())
        {
            return subsecondPrecise;
        }

        // The primary may have stopped before the end of the text, so the fallbacks start again
        // from the original index.
        int end = pos.getIndex();
        pos.setIndex(start);

        for (int i = 0; i < formats.length; ++i)
        {
            DateFormat dateFormat = formats[i];
            // A fallback result is accepted even when it stops before the end of the text. In
            // createTime, for 14:05:30.250 the primary stops at index 8, and at the latest the
            // final HH:mm:ss fallback returns the same time.
            Date parsed = dateFormat.parse(text, pos);

            if (parsed != null)
            {
                return parsed;
            }
        }

        // Every fallback failed, so the primary's partial result is kept, and the index and error
        // index it left are put back.
        if (subsecondPrecise != null)
        {
            pos.setIndex(end);
            pos.setErrorIndex(errorIndex);
        }

        return subsecondPrecise;
    }

    public final StringBuffer format(Date date, StringBuffer buffer, FieldPosition align)
    {
        return format.format(date, buffer, align);
    }

    public static FallbackDateFormat createTime(Locale locale, TimeZone timeZone)
    {
        return new FallbackDateFormat(
            new DateFormat[] {
                DateFormat.getTimeInstance(3, locale),
                DateFormat.getTimeInstance(2, locale),
                DateFormat.getTimeInstance(1, locale),
                DateFormat.getTimeInstance(0, locale),
                new SimpleDateFormat("HH:mm:ss")
            },
            new SimpleDateFormat("HH:mm:ss"),
            timeZone);
    }

    public static FallbackDateFormat createDateTime(Locale locale, TimeZone timeZone)
    {
        return new FallbackDateFormat(
            new DateFormat[] {
                DateFormat.getDateTimeInstance(3, 3, locale),
                DateFormat.getDateTimeInstance(2, 2, locale),
                DateFormat.getDateTimeInstance(1, 1, locale),
                DateFormat.getDateTimeInstance(0, 0, locale)
            },
            DateFormat.getDateTimeInstance(0, 0, locale),
            timeZone);
    }

    public final JFormattedTextField.AbstractFormatterFactory createFormatterFactory()
    {
        return new DefaultFormatterFactory(new DateFormatter(this));
    }
}
