package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The modem profile capabilities of the local or the remote modem of a radio link: the profiles
 * that modem supports, polled from the terminal (one profile code a byte; the local modem at
 * instance 0, the remote one at instance 1). A detailed monitor shows a failed read to the user;
 * a plain one only goes unavailable until the next poll succeeds.
 */
public class PollingMonitor extends RadioModel implements ModemProfileProvider
{
	private final boolean local;
	private boolean detailed;
	private ModemProfile[] profiles = new ModemProfile[0];
	/**
	 * Starts true, so the first consumeChange reports a change.
	 */
	private boolean changed = true;

	public PollingMonitor(Context context, Context3 context3, Config config, boolean local)
	{
		super(context);
		this.local = local;
		setListener(new ProfileReader(context.getLabel(), context3, config));
	}

	public final boolean isLocal()
	{
		return local;
	}

	public final synchronized void setDetailed(boolean detailed)
	{
		this.detailed = detailed;
	}

	public final synchronized boolean isDetailed()
	{
		return detailed;
	}

	public final synchronized ModemProfile[] getProfiles()
	{
		// A copy, so callers cannot change the stored profiles.
		return (ModemProfile[]) profiles.clone();
	}

	public final IdentifiedRecord getProfileRecord()
	{
		return CapabilityCode.PROFILE;
	}

	/**
	 * Profile codes the program does not know are left out.
	 */
	private void setProfiles(byte[] codes)
	{
		List known = new ArrayList();
		for (int i = 0; i < codes.length; i++)
		{
			try
			{
				// The mask keeps codes 128 to 255 positive, so a byte of -1 is looked up as 255.
				known.add(LookupEnum.fromCode(ModemProfile.unknownProfile.getClass(), codes[i] & 0xff));
			}
			catch (IllegalArgumentException e)
			{
				continue;
			}
		}
		ModemProfile[] read = (ModemProfile[]) known.toArray(new ModemProfile[known.size()]);
		synchronized (this)
		{
			// Only set here, never cleared. The same profiles in a different order count as a
			// change.
			if (!java.util.Arrays.equals(read, profiles))
				changed = true;
			profiles = read;
		}
	}

	/**
	 * Polls that bring the same profiles again change nothing.
	 */
	public final synchronized boolean consumeChange()
	{
		boolean was = changed;
		changed = false;
		return was;
	}

	/**
	 * Reads the profile list of the monitor's modem.
	 */
	private final class ProfileReader extends RadioRecordTask
	{
		ProfileReader(String name, Context3 context3, Config config)
		{
			super(name, context3, config, PollingMonitor.this);
		}

		public final void addReads(List requests, PortContext context)
		{
			// Instance 0 is the local modem and 1 is the remote one.
			requests.add(new OctetStringValue(context, CapabilityCode.modemProfile, new Address(local ? 0 : 1)));
		}

		public final void received(ProtocolObject[] values)
		{
			// An empty answer leaves the profiles as they were.
			if (values.length > 0)
				setProfiles(bytesOf(values[0]));
		}

		public final void failed(String[] messages)
		{
			if (isDetailed())
				super.failed(messages);
			else
				clearData();
		}
	}
}
