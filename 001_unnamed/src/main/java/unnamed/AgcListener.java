package unnamed;

import java.util.List;

/**
 * Reads the peer of a radio card into its peer model: the far-end terminal's IP address (four
 * bytes) and the far-end card's context (text). An empty, all-zero or unreadable value means
 * there is no peer.
 */
public final class AgcListener extends RadioRecordTask
{
	private final AgcMonitor model;

	public AgcListener(String name, Context3 context3, Config config, AgcMonitor model)
	{
		super(name, context3, config, model);
		this.model = model;
	}

	public final void addReads(List requests, PortContext context)
	{
		// Both values are read at the one-part instance 0.
		requests.add(new OctetStringValue(context, CapabilityCode.remoteIpAddress, new Address(0)));
		requests.add(new OctetStringValue(context, CapabilityCode.remoteContextId, new Address(0)));
	}

	public final void received(ProtocolObject[] values)
	{
		IPv4Address address = null;
		ContextId context = null;
		for (int i = 0; i < values.length; i++)
		{
			byte[] data = bytesOf(values[i]);
			if (isRecord(values[i], CapabilityCode.remoteIpAddress))
			{
				// Exactly four bytes, not all zero: the OR of the bytes is 0 only when each byte
				// is 0.
				if (data.length == 4 && (data[0] | data[1] | data[2] | data[3]) != 0)
					address = new IPv4Address(data);
			}
			else if (isRecord(values[i], CapabilityCode.remoteContextId))
			{
				// Decoded with the platform charset; trim drops surrounding spaces and control
				// characters.
				String text = new String(data).trim();
				try
				{
					context = text.length() == 0 ? null : ContextId.parse(text);
				}
				catch (IllegalArgumentException e)
				{
					// A context that does not parse counts as no peer.
					context = null;
				}
			}
		}
		// Set even when a record did not come, so a missing part clears the peer.
		model.setPeer(address, context);
	}
}
