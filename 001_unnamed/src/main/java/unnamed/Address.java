package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Instance of a protocol object: the sub-identifiers that follow the object id, as in an SNMP
 * table index. A scalar has no sub-identifier, a table row usually one (its 1-based index), and a
 * row keyed by addresses one per octet. On the wire it is a one-byte count followed by each
 * sub-identifier as a 32-bit int.
 */
public class Address
{
	/**
	 * A piece of a composite index, such as an IP address or an integer column.
	 */
	public abstract static class Part
	{
		public abstract int[] getIds();
	}

	/**
	 * Never null; read replaces the array rather than changing it in place.
	 */
	private int[] ids;

	public Address()
	{
		ids = new int[0];
	}

	public Address(int index)
	{
		ids = new int[] { index };
	}

	/**
	 * Each byte, read unsigned, becomes one sub-identifier; 10.0.0.1 gives four of them.
	 */
	public Address(byte[] octets)
	{
		ids = new int[octets.length];
		// Masking keeps octets above 127 positive: byte 0xff gives 255, not -1.
		for (int i = 0; i < octets.length; i++)
			ids[i] = octets[i] & 0xff;
	}

	/**
	 * The parts' sub-identifiers joined in order. An empty part adds none.
	 */
	public Address(Part first, Part second, Part third, Part fourth)
	{
		Part[] parts = new Part[] { first, second, third, fourth };
		// A first pass sums the lengths so the array is sized once; a null part throws
		// NullPointerException.
		int length = 0;
		for (int i = 0; i < parts.length; i++)
			length += parts[i].getIds().length;
		ids = new int[length];
		int pos = 0;
		for (int i = 0; i < parts.length; i++)
		{
			int[] part = parts[i].getIds();
			System.arraycopy(part, 0, ids, pos, part.length);
			pos += part.length;
		}
	}

	public final int size()
	{
		return ids.length;
	}

	/**
	 * The single sub-identifier of a one-part instance. Any other length throws
	 * IllegalArgumentException.
	 */
	public final int getIndex()
	{
		if (ids.length != 1)
			throw new IllegalArgumentException("Instance " + this + " is not a single index");
		return ids[0];
	}

	/**
	 * These aliases all require exactly one sub-identifier, as getIndex does.
	 */
	public final int getValue()
	{
		return getIndex();
	}

	public final int getSeconds()
	{
		return getIndex();
	}

	public final int getNumber()
	{
		return getIndex();
	}

	public final int toInt()
	{
		return getIndex();
	}

	/**
	 * The last sub-identifier; an empty instance throws IllegalArgumentException.
	 */
	public final int getLastIndex()
	{
		if (ids.length == 0)
			throw new IllegalArgumentException("Empty instance has no index");
		return ids[ids.length - 1];
	}

	public final void write(DataOutputStream out) throws IOException
	{
		// The count goes out as one byte, so only up to 255 sub-identifiers read back with the
		// count they were written with.
		out.writeByte(ids.length);
		for (int i = 0; i < ids.length; i++)
			out.writeInt(ids[i]);
	}

	public final void read(DataInputStream in) throws IOException
	{
		// The count is read unsigned, 0 to 255; the ids are replaced only after all are read, so a
		// failed read leaves the old ones.
		int length = in.readUnsignedByte();
		int[] read = new int[length];
		for (int i = 0; i < length; i++)
			read[i] = in.readInt();
		ids = read;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof Address))
			return false;
		// Equal when the same sub-identifiers come in the same order; two scalars are equal.
		return java.util.Arrays.equals(ids, ((Address) obj).ids);
	}

	public int hashCode()
	{
		return java.util.Arrays.hashCode(ids);
	}

	/**
	 * Sub-identifiers joined by dots, e.g. "3" or "10.0.0.1.0"; empty for a scalar.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < ids.length; i++)
		{
			if (i > 0)
				buffer.append('.');
			buffer.append(ids[i]);
		}
		return buffer.toString();
	}
}
