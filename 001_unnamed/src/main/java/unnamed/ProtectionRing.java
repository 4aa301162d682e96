package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * The terminal summary part of the as-built report (FIRST_MODE) or of the configuration backup
 * (SECOND_MODE): the terminal, the IP address of each interface and the software versions of its
 * modules in the first mode, the terminal's software version in the second. It is also the data writer of the help-desk save.
 */
public class ProtectionRing extends ReportPart implements DataWriter
{
	public static final int FIRST_MODE = 1;
	public static final int SECOND_MODE = 2;
	/** The name of the backup's line that holds the terminal's software version. */
	public static final String SOFTWARE_VERSION = "Software version";

	private final LogicalComponentModel target;
	private final SoftwareVersions versions;
	private final PortSettings portSettings;
	private final int mode;

	public ProtectionRing(Context context, ItemFactory items, LogicalComponentModel target, SoftwareVersions versions, PortSettings portSettings, int mode)
	{
		// The title depends on the mode: SECOND_MODE is the configuration part, any other accepted
		// mode the terminal summary.
		super(context, items, mode == SECOND_MODE ? "Configuration" : "Terminal summary");
		Preconditions.checkNotNull(target, versions, portSettings);
		// Only the two constants are accepted, so collect needs to handle just these two cases.
		if (mode != FIRST_MODE && mode != SECOND_MODE)
			throw new IllegalArgumentException("Unknown mode " + mode);
		this.target = target;
		this.versions = versions;
		this.portSettings = portSettings;
		this.mode = mode;
		listenTo(target);
		register(portSettings);
		// The versions model is registered only in the first mode, the one that lists module
		// versions; the second mode adds it as a child.
		if (mode == FIRST_MODE)
			register(versions);
		else
			addChild(versions);
	}

	public final void collect(List result)
	{
		result.add(newItem(null, "Terminal", target.getDescription()));
		// In the backup the version line comes right after the terminal line, under the
		// SOFTWARE_VERSION name.
		if (mode == SECOND_MODE)
			result.add(newItem(null, SOFTWARE_VERSION, versions.getTerminalVersion().toString()));
		NetworkInterface[] interfaces = portSettings.getAllInterfaces();
		// Each interface gives two lines named after its type, e.g. an address line and a mask
		// line.
		for (int i = 0; i < interfaces.length; i++)
		{
			String name = interfaces[i].getType().getDisplayName();
			result.add(newItem(null, name + " address", portSettings.getAddress(interfaces[i]).toDotString()));
			result.add(newItem(null, name + " mask", portSettings.getMask(interfaces[i]).toDotString()));
		}
		if (mode == FIRST_MODE)
		{
			PhysicalComponent[] modules = versions.getModules();
			for (int i = 0; i < modules.length; i++)
			{
				VersionInfo version = versions.getInfo(modules[i]);
				// A module whose version is not known is still listed, as Unknown.
				result.add(newItem(modules[i].getLocation(), modules[i].getName() + " software", version == null ? "Unknown" : version.toString()));
			}
		}
	}

	// ---- DataWriter

	public final void startSave()
	{
		// Starting a save attaches this part; abort detaches it again.
		attach();
	}

	public final void abort()
	{
		detach();
	}

	public final void saveTo(String path) throws IOException
	{
		write(path);
	}

	/**
	 * Idle while the data is still being gathered; once gathered it can be written.
	 */
	public final boolean isIdle()
	{
		return isBusy();
	}

	public final boolean hasError()
	{
		return isFailed();
	}
}
