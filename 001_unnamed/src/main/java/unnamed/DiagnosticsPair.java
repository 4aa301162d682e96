package unnamed;

/**
 * The system controls of a tributary card: its bus tributary and tributary diagnostics, which can
 * be cleared and applied together.
 */
public final class DiagnosticsPair extends AbstractModel
{
	private final DiagnosticsGroup busTributaries;
	private final DiagnosticsGroup tributaries;
	private final RootModel device;

	public DiagnosticsPair(Owner owner, DiagnosticsGroup busTributaries, DiagnosticsGroup tributaries, RootModel device)
	{
		super(owner);
		Preconditions.requireNonNull(busTributaries, tributaries, device);
		this.busTributaries = busTributaries;
		this.tributaries = tributaries;
		this.device = device;
		autoReload = false;
		register(busTributaries);
		register(tributaries);
	}

	public final DiagnosticsGroup getFirst()
	{
		return busTributaries;
	}

	public final DiagnosticsGroup getSecond()
	{
		return tributaries;
	}

	/**
	 * Clears the loopbacks of both groups and writes them to the terminal.
	 */
	public final void releaseAll()
	{
		busTributaries.clearAll();
		tributaries.clearAll();
		busTributaries.apply();
		tributaries.apply();
		reloadData(false);
	}

	public final String getTitle()
	{
		return device.getProductType() + " diagnostics";
	}
}
