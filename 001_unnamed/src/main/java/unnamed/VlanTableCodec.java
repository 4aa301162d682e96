package unnamed;

/**
 * Loads and stores the VLAN table of a module.
 */
public class VlanTableCodec extends TransactionalTask
{
	private VlanTableModel module;
	
	/** The expected table dimensions. */
	private static final VlanTableLayout DEFAULT_TABLE = VlanTableLayout.DEFAULT;
	
	
	public VlanTableCodec(String locationName, ConfigNode id, ConfigLink moduleIp,
			VlanTableModel _module)
	{
		super(locationName, id, moduleIp);
		
		Preconditions.checkNotNull(_module);
		module = _module;
	}

	
	/**
	 * Requests the VLAN table using the preview key.
	 */
	public final void buildCommitRequest(Transaction t)
	{	
		// The request carries the preview key with no data and index 0.
		t.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.VLAN_TABLE, 0));
	}

	
	/**
	 * Puts the received table into our local model.
	 */
	public final void onFinish(Object[] results)
	{
		// Only the first result is read. Its data must be portCount / 4 bytes or unpackBits
		// throws.
		OctetStringValue b = (OctetStringValue)results[0];
		byte[] table = b.data;
		
		try 
		{
			// The layout is set before the ports are parsed, so it stays set even when parsing
			// throws. On InvalidTableException the ports keep their old values, and finish() still
			// runs.
			module.setTable(DEFAULT_TABLE);
			
			PriorityLevel[] portIds = toPortIds(unpackBits(table));
			module.setPorts(portIds);
		}
		catch (InvalidTableException e) {}
		
		finish();
	}
	
	
	/**
	 * Converts an unpacked bit list to a list of port multiplexing types.
	 * The input list has to be of the length specified in the default model.
	 */
	private static PriorityLevel[] toPortIds(int[] values)
	{
		// The length check also guards the loop below against short input.
		PriorityLevel[] list = new PriorityLevel[DEFAULT_TABLE.portCount];
		
		if (values.length != DEFAULT_TABLE.portCount)
			throw new InvalidTableException();
		
		for (int i = 0; i < DEFAULT_TABLE.portCount; i++)
			list[i] = PriorityLevel.of(values[i]);
		
		return list;
	}
	
	
	/**
	 * Unpacks each byte into four two-bit values.
	 */
	public static int[] unpackBits(byte[] bytes)
	{
		// Each byte yields four two-bit values, lowest pair first. For example, 0xE4 (binary
		// 11100100) gives 0, 1, 2, 3.
		int[] bits = new int[DEFAULT_TABLE.portCount];
		int[] four;
		
		if (bytes.length != DEFAULT_TABLE.portCount / 4)
			throw new InvalidTableException();
		
		for (int i = 0; i < bytes.length; i++)
		{
			four = packBits(toBits(bytes[i]));
			bits[i * 4] = four[0];
			bits[i * 4 + 1] = four[1];
			bits[i * 4 + 2] = four[2];
			bits[i * 4 + 3] = four[3];
		}
		
		return bits;
	}
	
	
	/**
	 * Expands a byte into an array of boolean that represent
	 * the values of each bit.
	 */
	private static boolean[] toBits(byte b)
	{
		boolean[] result = new boolean[8];
		
		for (int i = 0; i < result.length; i++)
		{
			if ((b & (1 << i)) != 0)
			{
				result[i] = true;
			}
			else
			{
				result[i] = false;
			}
		}
		
		return result;
	}
	
	
	/**
	 * Combines each pair of bits into a value from 0 to 3.
	 */
	private static int[] packBits(boolean[] bits)
	{
		assert (bits.length == 8);
		
		int[] result = new int[4];
		
		result[0] = pairValue(bits[0], bits[1]);
		result[1] = pairValue(bits[2], bits[3]);
		result[2] = pairValue(bits[4], bits[5]);
		result[3] = pairValue(bits[6], bits[7]);
		
		return result;
	}
	
	
	/**
	 * The first argument is the low bit (weight 1) and the second is the high bit (weight 2).
	 */
	private static int pairValue(boolean off, boolean on)
	{
		int result = 0;
		if (on)
			result += 2;
		if (off)
			result += 1;
		return result;
	}

	
	/**
	 * Adds the module's port values to the transaction.
	 */
	public final void buildReadRequest(Transaction t)
	{
		OctetStringValue get = new OctetStringValue(getKey(), CapabilityCode.VLAN_TABLE, 0);
		int[] portVlans = toVlanIds(module.getPorts());
		get.data = packBytes(portVlans);
		t.addEntry(get);
	}
	
	
	/**
	 * Converts a list of multiplexing types the bit list.
	 * The input list has to be of the length specified in the default model.
	 */
	private static int[] toVlanIds(PriorityLevel[] types)
	{
		int[] list = new int[DEFAULT_TABLE.portCount];
		
		if (types.length != DEFAULT_TABLE.portCount)
			throw new InvalidTableException();
		
		for (int i = 0; i < DEFAULT_TABLE.portCount; i++)
			list[i] = types[i].value;
			
		return list;
	}
	
	
	/**
	 * Packs an array of values into bytes.
	 */
	public final byte[] packBytes(int[] values)
	{
		// The output is fixed at 16 bytes. So values needs at least 64 entries, or the loop throws
		// ArrayIndexOutOfBoundsException.
		byte[] b = new byte[16];
		
		for (int i = 0; i < b.length; i++)
		{
			b[i] = packNibble(values[i * 4], values[i * 4 + 1], 
					values[i * 4 + 2], values[i * 4 + 3]);
		}
		
		return b;
	}
	
	
	/**
	 * This is the inverse of unpackBits, with value0 in the lowest two bits. For example, 0, 1, 2,
	 * 3 gives 0 + 4 + 32 + 192 = 228, stored as byte -28 with the same bits. Each value must be 0
	 * to 3 or it spills into its neighbour.
	 */
	private static byte packNibble(int value0, int value1, int value2, int value3)
	{
		int result = 0;
		result += value0 * 1;
		result += value1 * 4;
		result += value2 * 16;
		result += value3 * 64;
		assert (result <= 255);
		return (byte)result;
	}
}
