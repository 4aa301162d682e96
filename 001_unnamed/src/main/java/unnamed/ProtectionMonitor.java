package unnamed;

/**
 * The link details of a radio card: it stands on the modem model, is available once the modem
 * is, and changes whenever the modem changes.
 */
public class ProtectionMonitor extends AbstractModel
{
	/**
	 * A null modem is refused here, so the model is never built without it.
	 */
	public ProtectionMonitor(BusNode modem, Context context)
	{
		super(context);
		Preconditions.checkNotNull(modem);
		register(modem);
	}
}
