package unnamed;

/**
 * The details of the connectables that a plug-in module offers to circuits, derived from the
 * module's own models: the auxiliary ports of an auxiliary card, the tributaries, bus tributaries
 * and STM multiplexer of a tributary card, or the channels of an Ethernet card. It is available
 * once they are, and reloads whenever one of them changes.
 */
public class ConnectableDetails extends AbstractModel
{
	/**
	 * Auxiliary card form: the auxiliary ports are the only source.
	 */
	public ConnectableDetails(ProfileArray auxPorts, Context context)
	{
		super(context);
		register(auxPorts);
	}

	/**
	 * Tributary card form, built on an owner rather than a context, with three sources.
	 */
	public ConnectableDetails(Owner owner, Pole tributaries, DualReceiver busTributaries, StmMux multiplexer)
	{
		super(owner);
		register(tributaries);
		register(busTributaries);
		register(multiplexer);
	}

	/**
	 * Ethernet card form: the channels are the only source.
	 */
	public ConnectableDetails(Context context, ChannelModel channels)
	{
		super(context);
		register(channels);
	}
}
