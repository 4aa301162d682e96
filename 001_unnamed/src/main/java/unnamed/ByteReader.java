package unnamed;

/**
 * Reads big-endian (network order) numbers at given byte offsets of a block of bytes, such as a
 * counter block read from the terminal.
 */
public final class ByteReader
{
	private final byte[] data;

	public ByteReader(byte[] data)
	{
		if (data == null)
			throw new NullPointerException();
		this.data = data;
	}

	/**
	 * The eight bytes from the offset on, the first one highest.
	 */
	public final long readLong(int offset)
	{
		long value = 0;
		for (int i = 0; i < 8; ++i)
			value = (value << 8) | (data[offset + i] & 0xFF);
		return value;
	}

	/**
	 * The four bytes from the offset on, the first one highest.
	 */
	public final int readInt(int offset)
	{
		int value = 0;
		for (int i = 0; i < 4; ++i)
			value = (value << 8) | (data[offset + i] & 0xFF);
		return value;
	}
}
