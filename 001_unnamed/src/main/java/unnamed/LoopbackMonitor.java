package unnamed;

/**
 * The connectable details of a radio card for circuits and loopbacks: it stands on the modem
 * model and the peer model, is available once both are, and changes whenever either changes.
 */
public class LoopbackMonitor extends AbstractModel
{
	public LoopbackMonitor(BusNode modem, ChannelMap peer, Context context)
	{
		super(context);
		// Both models are required; the monitor keeps no state of its own.
		Preconditions.checkNotNull(modem, peer);
		register(modem);
		register(peer);
	}
}
