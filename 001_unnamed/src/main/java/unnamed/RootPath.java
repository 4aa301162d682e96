package unnamed;

/**
 * An RSTP bridge identifier as the terminal reports it: the bridge priority (first two bytes) and
 * the bridge's MAC address (last six). Two identifiers are equal when their bytes are.
 */
public final class RootPath
{
	private final byte[] id;

	public RootPath(byte[] id)
	{
		// Exactly eight bytes (two of priority, six of MAC), so the getters never index past the
		// end.
		if (id.length != 8)
		{
			throw new IllegalArgumentException("A bridge identifier has 8 bytes, not " + id.length);
		}
		// Cloned so that later writes to the caller's array cannot change this identifier's
		// equality or hash.
		this.id = (byte[]) id.clone();
	}

	public final int getPriority()
	{
		// Big-endian: bytes 0x80 0x00 give 32768.
		return ((id[0] & 0xff) << 8) | (id[1] & 0xff);
	}

	public final String getAddress()
	{
		StringBuffer text = new StringBuffer();
		for (int i = 2; i < id.length; i++)
		{
			if (i > 2)
			{
				text.append(':');
			}
			String hex = Integer.toHexString(id[i] & 0xff);
			// Padded to two digits, so byte 0x0a prints as "0a", never "a".
			text.append(hex.length() == 1 ? "0" + hex : hex);
		}
		return text.toString();
	}

	/**
	 * The identifier as the panels show it: priority, then MAC address.
	 */
	public final String getDisplayText()
	{
		return getPriority() + " / " + getAddress();
	}

	public boolean equals(Object other)
	{
		return other instanceof RootPath && java.util.Arrays.equals(id, ((RootPath) other).id);
	}

	public int hashCode()
	{
		return java.util.Arrays.hashCode(id);
	}

	public String toString()
	{
		return getDisplayText();
	}
}
