/*
 * Decodes a fixed binary record into sixteen 64-bit counters at byte offsets 0 through 120, plus
 * two 32-bit values at offsets 128 and 132 that are each multiplied by 100. combineStats adds up
 * the records of several entries for one slot and averages only those two scaled values. toString
 * renders every field as a 12-wide padded column.
 */
package unnamed;

public final class CounterStats
{
	public long slot72;
	public long slot80;
	public long slot0;
	public long slot8;
	public long slot16;
	public long slot24;
	public long slot32;
	public long slot40;
	public long slot48;
	public long slot56;
	public long slot64;
	public long slot88;
	public long slot96;
	public long slot104;
	public long slot112;
	public long slot120;
	public long scaledValue128;
	public long scaledValue132;

	/**
	 * Reads every field at a fixed offset: the sixteen longs at 8-byte steps from 0, and two ints
	 * at 128 and 132.
	 */
	public CounterStats(final byte[] data)
	{
		final ByteReader reader = new ByteReader(data);
		this.slot0 = reader.readLong(0);
		this.slot8 = reader.readLong(8);
		this.slot16 = reader.readLong(16);
		this.slot24 = reader.readLong(24);
		this.slot32 = reader.readLong(32);
		this.slot40 = reader.readLong(40);
		this.slot48 = reader.readLong(48);
		this.slot56 = reader.readLong(56);
		this.slot64 = reader.readLong(64);
		this.slot72 = reader.readLong(72);
		this.slot80 = reader.readLong(80);
		this.slot88 = reader.readLong(88);
		this.slot96 = reader.readLong(96);
		this.slot104 = reader.readLong(104);
		this.slot112 = reader.readLong(112);
		this.slot120 = reader.readLong(120);
		// The int is widened to long before the multiply, so the product cannot overflow; a raw 7
		// becomes 700.
		this.scaledValue128 = 100L * (long) reader.readInt(128);
		this.scaledValue132 = 100L * (long) reader.readInt(132);
	}

	/**
	 * Leaves every field at zero, so combineStats can use the instance as its accumulator.
	 */
	public CounterStats() {}

	public final String toString()
	{
		final StringBuffer buffer = new StringBuffer();
		// Columns follow this fixed order, not offset order (16 before 8, and 48 and 40 before
		// 24), so anything that reads the string must expect this order.
		buffer.append(padNumber(this.slot0, 12));
		buffer.append(padNumber(this.slot16, 12));
		buffer.append(padNumber(this.slot8, 12));
		buffer.append(padNumber(this.slot32, 12));
		buffer.append(padNumber(this.slot48, 12));
		buffer.append(padNumber(this.slot40, 12));
		buffer.append(padNumber(this.slot24, 12));
		buffer.append(padNumber(this.slot56, 12));
		buffer.append(padNumber(this.slot64, 12));
		buffer.append(padNumber(this.slot80, 12));
		buffer.append(padNumber(this.slot72, 12));
		buffer.append(padNumber(this.slot88, 12));
		buffer.append(padNumber(this.slot96, 12));
		buffer.append(padNumber(this.slot104, 12));
		buffer.append(padNumber(this.slot112, 12));
		buffer.append(padNumber(this.slot120, 12));
		buffer.append(padNumber(this.scaledValue128, 12));
		buffer.append(padNumber(this.scaledValue132, 12));
		return buffer.toString();
	}

	private static String padNumber(final long number, final int totalWidth)
	{
		return HtmlUtil.pad(number + "", totalWidth, ' ', true);
	}

	/**
	 * Adds up the slot-th record of every entry; each element must be a StatsEntry, or the cast
	 * throws ClassCastException.
	 */
	public static CounterStats combineStats(final Quantity[] averaging, final int slot)
	{
		final CounterStats total = new CounterStats();
		for (int i = 0; i < averaging.length; ++i)
		{
			final CounterStats intersection =
					((StatsEntry) averaging[i]).getStats(slot);
			total.slot80 += intersection.slot80;
			total.slot72 += intersection.slot72;
			total.slot64 += intersection.slot64;
			total.slot8 += intersection.slot8;
			total.slot24 += intersection.slot24;
			total.slot104 += intersection.slot104;
			total.slot112 += intersection.slot112;
			total.slot16 += intersection.slot16;
			total.slot56 += intersection.slot56;
			total.slot96 += intersection.slot96;
			total.slot0 += intersection.slot0;
			total.scaledValue128 += intersection.scaledValue128;
			total.slot40 += intersection.slot40;
			total.slot120 += intersection.slot120;
			total.slot48 += intersection.slot48;
			total.slot88 += intersection.slot88;
			total.slot32 += intersection.slot32;
			total.scaledValue132 += intersection.scaledValue132;
		}
		// Only the two scaled values are averaged, using truncating long division: 700 and 900
		// from two entries give 1600 / 2 = 800. An empty array arrives here with length 0 and
		// throws ArithmeticException.
		total.scaledValue128 /= averaging.length;
		total.scaledValue132 /= averaging.length;
		return total;
	}

	/**
	 * Adds the seven counters at offsets 56, 64, 72, 80, 96, 104 and 112. sumSecondary adds the
	 * two at 88 and 120, and neither sum includes the scaled values.
	 */
	public final long sumPrimary()
	{
		return this.slot104 + this.slot112 + this.slot96 + this.slot72 + this.slot64 + this.slot80 + this.slot56;
	}

	public final long sumSecondary()
	{
		return this.slot120 + this.slot88;
	}
}
