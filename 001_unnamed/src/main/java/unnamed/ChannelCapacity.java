package unnamed;

/**
 * The version model of a radio card: the type and version of its ODU, read from the terminal by
 * its listener while an ODU is fitted. Without an ODU it holds type 0 and no version.
 */
public class ChannelCapacity extends RadioModel implements AuxSensor
{
	private final OduPresenceModel oduPresence;
	private int oduType;
	private String version = "";

	public ChannelCapacity(Context context, OduPresenceModel oduPresence)
	{
		super(context);
		Preconditions.checkNotNull(oduPresence);
		this.oduPresence = oduPresence;
		register(this.oduPresence);
	}

	public final boolean isOduPresent()
	{
		return oduPresence.isOduPresent();
	}

	public final synchronized int getOduType()
	{
		return oduType;
	}

	public final synchronized String getVersion()
	{
		return version;
	}

	/**
	 * Fires no change itself.
	 */
	public final void setVersion(int oduType, String version)
	{
		synchronized (this)
		{
			this.oduType = oduType;
			// A null version is stored as "", so getVersion never returns null.
			this.version = version == null ? "" : version;
		}
	}

	/**
	 * An ODU that came or went changes the version: it is read again.
	 */
	public void refreshFromModel(ChangeEvent4 event)
	{
		if (event.getSource() == oduPresence)
		{
			// Without an ODU the old type and version are cleared before the reload.
			if (!oduPresence.isOduPresent())
				setVersion(0, "");
			reload();
		}
		super.refreshFromModel(event);
	}
}
