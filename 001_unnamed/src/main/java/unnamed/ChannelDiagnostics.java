package unnamed;

/**
 * The system control view model of a radio card: it stands on the modem diagnostics, the RF
 * diagnostics view and the peer model, changes whenever one of them does, and can start only
 * while the card is open for control.
 */
public class ChannelDiagnostics extends AbstractModel
{
	private final Scheduler scheduler;

	public ChannelDiagnostics(Context context, DiagnosticsModel modemDiagnostics, ModelView window, ChannelRef card,
			Scheduler scheduler)
	{
		super(context);
		Preconditions.checkNotNull(modemDiagnostics, window, card, scheduler);
		this.scheduler = scheduler;
		register(modemDiagnostics);
		register(window);
		register(card);
	}

	public boolean canStart()
	{
		// The scheduler is not registered, so a change of its open state does not by itself make
		// this model change.
		return scheduler.isOpen();
	}
}
