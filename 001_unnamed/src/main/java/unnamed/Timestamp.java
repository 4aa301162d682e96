/*
 * Pairs a Date with a TimeZone, both checked for null in the constructor that every other
 * constructor delegates to. It converts the pair to a Calendar, deep-copies it on clone, and
 * compares and hashes by the date's string form and the zone.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Combines a date and a time zone.
 */
public class Timestamp implements Cloneable {

	public Date date;

	public TimeZone timeZone;

	public Timestamp(Timestamp source) {
		this(source.date, source.timeZone);
	}

	public Timestamp(Calendar calendar) {
		this(calendar.getTime(), calendar.getTimeZone());
	}

	public Timestamp(Timestamp dateTime, TimeZone timeZone) {
		this(dateTime.date, timeZone);
	}

	public Timestamp(Date date, TimeZone timeZone) {
		if (date == null || timeZone == null)
			throw new NullPointerException();
		this.date = date;
		this.timeZone = timeZone;
	}

	public final Timestamp withDate(Date date) {
		return new Timestamp(date, this.timeZone);
	}

	public final Calendar toCalendar() {
		GregorianCalendar calendar = new GregorianCalendar(timeZone);
		calendar.setTime(date);
		return calendar;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Timestamp)) {
			return false;
		}

		Timestamp other = (Timestamp) obj;
		// Date.toString renders to the second in the default zone, so two dates that differ only
		// in milliseconds count as equal.
		if (!date.toString().equals(other.date.toString())) {
			return false;
		}
		if (!timeZone.equals(other.timeZone)) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		// Uses the same string form as equals, so equal objects get equal hashes.
		int result = 29 * date.toString().hashCode() + timeZone.hashCode();
		return result;
	}

	public Object clone() {
		try {
			Timestamp copy = (Timestamp) super.clone();
			// Date and zone are copied, so changing the clone leaves the original untouched.
			copy.date = (Date) date.clone();
			copy.timeZone = (TimeZone) timeZone.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public String toString() {
		return new StringBuffer().append(date).append(" ").append(timeZone).toString();
	}
}
